package com.fenmetor.joshuaandroid_base_mobile.domain.usecase

import com.fenmetor.joshuaandroid_base_mobile.ui.model.promo.CrossPromoApp
import io.reactivex.Single
import javax.inject.Inject

/**
 * Stand-in for the cross-promotion service (an ad service, not rebuilt here): it has no app to
 * offer, so no cross-promotion popup shows.
 */
class NoPromoAppUseCase @Inject constructor() : GetPromoAppUseCase {

    override fun execute(): Single<CrossPromoApp> =
        Single.error(NoSuchElementException("No app to promote"))
}
