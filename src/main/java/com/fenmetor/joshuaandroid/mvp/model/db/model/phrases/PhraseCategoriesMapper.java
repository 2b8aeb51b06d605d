/*
 * Turns PhraseCategory objects into UiPhraseCategory objects that carry a drawable resource for
 * display. mapToCategoriewWithImages walks the collection in order. For each category,
 * toUiPhraseCategory looks up the category id in a static table and falls back to the
 * running-errands drawable when the id is not listed. The table is shared by all instances, and no
 * code here changes it after class initialisation.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import com.ralbelix.translator.R;

import com.annimon.stream.Stream;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhraseCategoriesMapper {

    private UiPhraseCategory toUiPhraseCategory(PhraseCategory category) {
        // category.id() returns a long, which is autoboxed to Long to match the map's keys. An id
        // with no entry, such as 34 or -2, yields null here.
        Integer imageRes = idImageMap.get(category.id());
        imageRes = maybeFallbackImageRes(category, imageRes);
        return new UiPhraseCategory(category, imageRes);
    }

    private Integer maybeFallbackImageRes(PhraseCategory category, Integer imageRes) {
        // Only a missing entry triggers the fallback. For example, id 40 gets the running-errands
        // drawable, the same one listed for id 31.
        return imageRes != null ? imageRes
                : R.drawable.phrasebook_running_errands;
    }

    // category id -> drawable resource
    private static final Map<Long, Integer> idImageMap = new HashMap<Long, Integer>() {{
        // The favourites category uses id -1 (FAVOURITES_ID_LONG), so it needs its own entry next
        // to the positive ids.
        put(PhraseCategory.FAVOURITES_ID_LONG, R.drawable.phrasebook_favorites);
        // The l suffix is required because the keys are Long, and a bare int literal does not box
        // to Long.
        put(1l, R.drawable.phrasebook_family);
        put(2l, R.drawable.phrasebook_getting_to_know_others);
        put(3l, R.drawable.phrasebook_school);
        put(4l, R.drawable.phrasebook_countries_and_languages);
        put(5l, R.drawable.phrasebook_reading_and_writing);
        put(6l, R.drawable.phrasebook_numbers);
        put(7l, R.drawable.phrasebook_date_and_time);
        put(8l, R.drawable.phrasebook_activities);
        put(9l, R.drawable.phrasebook_colors);
        put(10l, R.drawable.phrasebook_fruits_and_food);
        put(11l, R.drawable.phrasebook_seasons_and_weather);

        put(12l, R.drawable.phrasebook_in_the_house);
        put(13l, R.drawable.phrasebook_appointment);
        put(14l, R.drawable.phrasebook_in_the_city);
        put(15l, R.drawable.phrasebook_in_nature);
        put(16l, R.drawable.phrasebook_in_the_hotel);
        put(17l, R.drawable.phrasebook_at_the_restaurant);
        put(18l, R.drawable.phrasebook_at_the_airport);
        put(19l, R.drawable.phrasebook_transportation);
        put(20l, R.drawable.phrasebook_asking_for_directions);
        put(21l, R.drawable.phrasebook_at_the_zoo);
        put(22l, R.drawable.phrasebook_at_the_doctor);
        put(23l, R.drawable.phrasebook_at_the_post_office);
        put(24l, R.drawable.phrasebook_at_the_bank);
        put(25l, R.drawable.phrasebook_vacation_activities);
        put(26l, R.drawable.phrasebook_sports);
        put(27l, R.drawable.phrasebook_shopping);
        put(28l, R.drawable.phrasebook_feelings);
        put(29l, R.drawable.phrasebook_negation);
        put(30l, R.drawable.phrasebook_possessive_pronouns);
        put(31l, R.drawable.phrasebook_running_errands);
        put(32l, R.drawable.phrasebook_giving_reasons);
        put(33l, R.drawable.phrasebook_adjectives);
    }};

    public List<UiPhraseCategory> mapToCategoriewWithImages(Collection<PhraseCategory> categories) {
        // Keeps the input's order and size, one UiPhraseCategory per category; an empty collection
        // gives an empty list.
        return Stream.of(categories)
                .map(this::toUiPhraseCategory)
                .toList();
    }
}
