/*
 * Pairs a language with the current state of its ML Kit model.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language

data class MlKitTextModel(val lang: Language, val state: MlKitModelState)
