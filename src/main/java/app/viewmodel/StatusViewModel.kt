/*
 * Obtains a ProductRepository for the application once at construction and exposes it as a field.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.ProductRepository

class StatusViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository: ProductRepository

    init {
        this.repository = ProductRepository.getInstance(application)
    }
}
