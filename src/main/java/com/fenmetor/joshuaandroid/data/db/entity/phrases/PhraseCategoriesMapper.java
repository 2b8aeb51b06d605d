/*
 * Pairs each phrasebook category with a drawable resource chosen by the category's id. A fixed
 * table maps ids to images, and one fallback image covers ids the table lacks. The table is a
 * static map shared by every instance and filled once when the class loads.
 */
package com.fenmetor.joshuaandroid.data.db.entity.phrases;

import com.ralbelix.translator.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

public class PhraseCategoriesMapper {

    /**
     * Keys are Long values, and HashMap.get matches only an equal Long, since an Integer never
     * equals a Long. -1 holds the favorites image and 1 through 33 the other categories.
     */
    private static final Map<Long, Integer> idImageMap = new HashMap<Long, Integer>() {
        {
            put(-1L, R.drawable.phrasebook_favorites);
            put(1L, R.drawable.phrasebook_family);
            put(2L, R.drawable.phrasebook_getting_to_know_others);
            put(3L, R.drawable.phrasebook_school);
            put(4L, R.drawable.phrasebook_countries_and_languages);
            put(5L, R.drawable.phrasebook_reading_and_writing);
            put(6L, R.drawable.phrasebook_numbers);
            put(7L, R.drawable.phrasebook_date_and_time);
            put(8L, R.drawable.phrasebook_activities);
            put(9L, R.drawable.phrasebook_colors);
            put(10L, R.drawable.phrasebook_fruits_and_food);
            put(11L, R.drawable.phrasebook_seasons_and_weather);
            put(12L, R.drawable.phrasebook_in_the_house);
            put(13L, R.drawable.phrasebook_appointment);
            put(14L, R.drawable.phrasebook_in_the_city);
            put(15L, R.drawable.phrasebook_in_nature);
            put(16L, R.drawable.phrasebook_in_the_hotel);
            put(17L, R.drawable.phrasebook_at_the_restaurant);
            put(18L, R.drawable.phrasebook_at_the_airport);
            put(19L, R.drawable.phrasebook_transportation);
            put(20L, R.drawable.phrasebook_asking_for_directions);
            put(21L, R.drawable.phrasebook_at_the_zoo);
            put(22L, R.drawable.phrasebook_at_the_doctor);
            put(23L, R.drawable.phrasebook_at_the_post_office);
            put(24L, R.drawable.phrasebook_at_the_bank);
            put(25L, R.drawable.phrasebook_vacation_activities);
            put(26L, R.drawable.phrasebook_sports);
            put(27L, R.drawable.phrasebook_shopping);
            put(28L, R.drawable.phrasebook_feelings);
            put(29L, R.drawable.phrasebook_negation);
            put(30L, R.drawable.phrasebook_possessive_pronouns);
            put(31L, R.drawable.phrasebook_running_errands);
            put(32L, R.drawable.phrasebook_giving_reasons);
            put(33L, R.drawable.phrasebook_adjectives);
        }
    };

    /**
     * Returns the looked-up resource when there is one, otherwise the running-errands drawable.
     */
    private Integer maybeFallbackImageRes(Category mapped, Integer imageRes) {
        return imageRes != null ? imageRes : R.drawable.phrasebook_running_errands;
    }

    /**
     * Keeps the order of the source collection and returns one entry per category, duplicates
     * included. For example, ids 6 and 40 give the numbers drawable and the fallback drawable.
     */
    public List<CategoryWithImage> mapToCategoriewWithImages(Collection<Category> source) {
        return Stream.of(source)
                .map(category -> {
                    Integer imageRes = maybeFallbackImageRes(category, idImageMap.get(category.id()));
                    return new CategoryWithImage(category, imageRes);
                })
                .toList();
    }
}
