/*
 * Builds view models from a fixed set of class-to-initializer pairs, matching on the exact
 * requested class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewModel: T? = null
        // Every matching initializer runs; the last one decides the result
        initializers.forEach {
            if (it.viewModelClass == modelClass) {
                // If the last matching initializer returns an instance that fails the cast, the
                // result becomes null and the exception below is thrown.
                viewModel = it.initializer(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
