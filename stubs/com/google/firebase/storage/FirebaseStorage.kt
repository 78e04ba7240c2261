// Stand-in for Firebase Storage (com.google.firebase.storage.FirebaseStorage; not served). Files
// live on the device under <files>/firebase_storage/, one file per path; there is no server.
package com.google.firebase.storage

import android.content.Context
import app.fitness.helper.AppUtils
import java.io.File

class FirebaseStorage private constructor(private val context: () -> Context) {

    internal val root: File
        get() = File(context().filesDir, "firebase_storage")

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val instance = FirebaseStorage { AppUtils.getAppContext() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
