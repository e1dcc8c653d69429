/*
 * Dagger module built from a view, a k value and the Application, and exposed as bindings. The
 * view and the k value are returned exactly as given to the constructor. The LayoutInflater is
 * looked up from the application's system services each time its method runs.
 */
package app.display;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.google.firebase.inappmessaging.display.dagger.Module;
import com.google.firebase.inappmessaging.display.dagger.Provides;
import com.google.firebase.inappmessaging.display.internal.injection.scopes.InAppMessageScope;
import com.google.firebase.inappmessaging.display.internal.k;

import v4.InAppMessageView;

@Module
public class InAppMessageModule {
  private final InAppMessageView inAppView;
  private final k inAppMessage;
  private final Application application;

  public InAppMessageModule(
      InAppMessageView inAppView, k inAppMessage, Application application) {
    this.inAppView = inAppView;
    this.inAppMessage = inAppMessage;
    this.application = application;
  }

  @Provides
  @InAppMessageScope
  k provideInAppMessage() {
    return inAppMessage;
  }

  @Provides
  InAppMessageView provideView() {
    return inAppView;
  }

  @Provides
  @InAppMessageScope
  public LayoutInflater provideLayoutInflater() {
    // Asks the Application rather than an Activity for the inflater service and casts the result,
    // so no screen context is needed to build the binding.
    return (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
}
