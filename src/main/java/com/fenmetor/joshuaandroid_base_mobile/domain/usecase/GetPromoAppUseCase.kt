package com.fenmetor.joshuaandroid_base_mobile.domain.usecase

import com.fenmetor.joshuaandroid_base_mobile.ui.model.promo.CrossPromoApp
import io.reactivex.Single

/**
 * The app a cross-promotion popup offers next; fails when there is none to offer.
 */
interface GetPromoAppUseCase {

    /**
     * No app left to offer is signalled by an error, never by an empty result.
     */
    fun execute(): Single<CrossPromoApp>
}
