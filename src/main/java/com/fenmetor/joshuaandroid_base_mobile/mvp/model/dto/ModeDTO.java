package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.fenmetor.joshuaandroid.mvp.model.dto.NameBoolDTO;

/** One entry of a server language's "modes" list: a feature name and whether it is available. */
public class ModeDTO extends NameBoolDTO {

    /**
     * For Gson, which fills name and value from the JSON.
     */
    private ModeDTO() {
    }

    /**
     * The false value is only filler. A probe serves lookups against lists of modes and does not
     * carry a mode itself.
     */
    private ModeDTO(String name) {
        super(name, false);
    }

    /**
     * A probe with the given name that equals any ModeDTO of that name. It is a ModeDTO, not a
     * plain NameBoolDTO, because NameBoolDTO.equals also requires the same class.
     */
    public static ModeDTO getNameBoolDTOFromStr(String str) {
        return new ModeDTO(str);
    }
}
