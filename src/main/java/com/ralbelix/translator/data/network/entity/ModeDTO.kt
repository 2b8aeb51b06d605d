/*
 * A named boolean flag; LangDTO keeps a list of these per language.
 */
package com.ralbelix.translator.data.network.entity

data class ModeDTO(
    val name: String,
    val value: Boolean
)
