// Stands for com.google.firebase.storage.StorageException (Firebase Storage, not served).
package com.google.firebase.storage

class StorageException(val errorCode: Int, message: String?) : Exception(message) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
        const val ERROR_NOT_AUTHENTICATED = -13020
    }
}
