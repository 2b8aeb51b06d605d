/*
 * Holds one language entry: its codes, names, flag path, rtl value, test word and a list of
 * ModeDTO flags.
 */
package com.ralbelix.translator.data.network.entity

import com.google.gson.annotations.SerializedName

data class LangDTO(
    val codeName: String,
    @SerializedName("code_alpha_1")
    val codeAlpha1: String,
    val englishName: String,
    val flagPath: String,
    @SerializedName("full_code")
    val fullCode: String,
    val modes: List<ModeDTO>,
    val rtl: String,
    val testWordForSyntezis: String
)
