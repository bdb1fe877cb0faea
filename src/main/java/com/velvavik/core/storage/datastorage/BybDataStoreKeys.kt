/*
 * File names for the plain and secure DataStore instances, kept as shared constants.
 */
package com.velvavik.core.storage.datastorage

object BybDataStoreKeys {
    const val DATASTORE_NAME = "byb_data_store"
    const val SECURE_DATASTORE_NAME = "byb_secure_data_store"
}
