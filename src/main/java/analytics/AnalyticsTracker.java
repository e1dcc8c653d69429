/*
 * Hands out builders for events and for user properties from one shared instance. An event builder
 * starts from a fixed event type and collects string params under fixed keys in a Bundle. build
 * and then send pass the type and the Bundle to FireBaseEventUpload along with the app context. A
 * user-properties builder collects a map, and its send applies that map to FirebaseAnalytics.
 * startPage and endPage share pageStarts to time a page: endPage removes the start time and
 * returns a page_end builder that already carries page and duration.
 */
package analytics;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import oms.mmc.fast.base.util.AppContextHolder;
import oms.mmc.gmad.event.FireBaseEventUpload;

/**
 * The app's event tracker: builds an event (a click, a page view, a pay, a login, a custom event)
 * or the user's properties, and sends it to Firebase Analytics.
 */
public class AnalyticsTracker {

    /**
     * Created when the class loads, so every caller shares this one instance and its single
     * pageStarts map.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /** Start time (elapsed ms) of each page between startPage and endPage. */
    private final Map<String, Long> pageStarts = new HashMap<>();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public Event.Builder eventBuilder() {
        return new Event.Builder("custom_event");
    }

    public Event.Builder click() {
        return new Event.Builder("click");
    }

    public Event.Builder pageView() {
        // pageView and loginEvent use the library's predefined event names. The other builders use
        // the app's own names.
        return new Event.Builder(FirebaseAnalytics.Event.SCREEN_VIEW);
    }

    public Event.Builder trackPay() {
        return new Event.Builder("pay");
    }

    public Event.Builder loginEvent() {
        return new Event.Builder(FirebaseAnalytics.Event.LOGIN);
    }

    public UserProperties.Builder userProperties() {
        return new UserProperties.Builder();
    }

    public void startPage(String page) {
        // Starting the same page again before endPage replaces its earlier start, so duration
        // counts from the latest call. elapsedRealtime keeps counting through deep sleep and is
        // not moved by wall-clock changes.
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    /** A page_end event carrying how long (ms) the page stayed since startPage; 0 when it was not started. */
    public Event.Builder endPage(String page) {
        // remove makes each start count only once, so a second endPage for the same page reports
        // 0. For a page started at 10 000 ms and ended at 12 500 ms, duration is 2 500.
        Long start = pageStarts.remove(page);
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Event.Builder builder = new Event.Builder("page_end").page(page);
        // Written straight into the builder's package-visible Bundle, because the builder has no
        // setter for long values.
        builder.params.putLong("duration", duration);
        return builder;
    }

    public static class Event {
        private final String type;
        private final Bundle params;

        private Event(String type, Bundle params) {
            this.type = type;
            this.params = params;
        }

        public void send() {
            // Reads the app context at send time, so AppContextHolder must already hold a context
            // before any event is sent.
            FireBaseEventUpload.INSTANCE.uploadEvent(AppContextHolder.Companion.getInstance().getContext(), type, params);
        }

        public static class Builder {
            private final String type;
            /**
             * Package-visible so that endPage can add non-string params. build hands this same
             * Bundle to the Event, so setters called after build also change that event.
             */
            final Bundle params = new Bundle();

            Builder(String type) {
                this.type = type;
            }

            private Builder put(String key, String value) {
                // Calling put again with the same key overwrites the earlier value.
                params.putString(key, value);
                return this;
            }

            public Builder setName(String name) {
                return put("name", name);
            }

            public Builder page(String page) {
                return put("page", page);
            }

            public Builder element(String element) {
                return put("element", element);
            }

            public Builder category(String category) {
                return put("category", category);
            }

            public Builder setLabel(String label) {
                return put("label", label);
            }

            public Builder setAction(String action) {
                return put("action", action);
            }

            public Builder setChannel(String channel) {
                return put("channel", channel);
            }

            public Builder userId(String userId) {
                return put("user_id", userId);
            }

            public Event build() {
                return new Event(type, params);
            }
        }
    }

    public static class UserProperties {
        private final Map<String, String> properties;

        private UserProperties(Map<String, String> properties) {
            this.properties = properties;
        }

        /** Sets the user id and the other properties on Firebase Analytics. */
        public void send() {
            // Entries are applied in HashMap order, which is unspecified. user_id alone goes to
            // setUserId; every other key becomes a user property of the same name.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContextHolder.Companion.getInstance().getContext());
            for (Map.Entry<String, String> e : properties.entrySet()) {
                if ("user_id".equals(e.getKey())) {
                    analytics.setUserId(e.getValue());
                } else {
                    analytics.setUserProperty(e.getKey(), e.getValue());
                }
            }
        }

        public static class Builder {
            private final Map<String, String> properties = new HashMap<>();

            private Builder put(String key, String value) {
                // If the same key is set twice, the last value is kept.
                properties.put(key, value);
                return this;
            }

            public Builder userId(String userId) {
                return put("user_id", userId);
            }

            public Builder token(String token) {
                return put("token", token);
            }

            public Builder nickName(String nickName) {
                return put("nick_name", nickName);
            }

            public Builder workExtra(String workExtra) {
                return put("work", workExtra);
            }

            public Builder birthday(String birthday) {
                return put("birthday", birthday);
            }

            public Builder gender(String gender) {
                return put("gender", gender);
            }

            public Builder email(String email) {
                return put("email", email);
            }

            public Builder pushToken(String pushToken) {
                return put("push_token", pushToken);
            }

            public UserProperties build() {
                // The builder's own map is handed over, not copied. Later calls on the builder
                // therefore change properties that were already built.
                return new UserProperties(properties);
            }
        }
    }
}
