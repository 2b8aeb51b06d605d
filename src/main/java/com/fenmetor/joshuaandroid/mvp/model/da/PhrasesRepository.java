package com.fenmetor.joshuaandroid.mvp.model.da;

/**
 * The phrasebook (categories, phrases and their translations) stored in the app's database. Nothing
 * in the build calls it yet; its calls come with the phrasebook screens and the service that fills
 * it.
 */
public interface PhrasesRepository {
}
