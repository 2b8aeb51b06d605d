/*
 * Provides the cross-promotion app. It fetches the additional-apps list from AdsApi and turns the
 * response into one CrossPromoApp or an error. The request runs on the io scheduler and its result
 * is delivered on the ui scheduler.
 */
package com.fenmetor.joshuaandroid_base_mobile.domain.crosspromotion

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO
import com.valmelin.backenster.net.dto.AppInfoDto
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import io.reactivex.Single
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsApi
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid.shared.utils.StringUtils
import com.fenmetor.joshuaandroid.mvp.presenter.data.AdditionalAppInfo
import common.shared.apps.utils.AppChooserUtils
import com.fenmetor.joshuaandroid_base_mobile.domain.usecase.GetPromoAppUseCase
import com.fenmetor.joshuaandroid_base_mobile.ui.model.promo.CrossPromoApp
import javax.inject.Inject

class GetPromoApp @Inject constructor(
    private val baseApi: AdsApi,
    private val settings: AppSettings,
    private val schedulersProvider: SchedulersProvider
) : GetPromoAppUseCase {
    override fun execute(): Single<CrossPromoApp> {
       return baseApi.getAdditionallyApps()
            .flatMap { getFirstAppOrError(it) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    private fun getFirstAppOrError(dto: BaseDTO<List<AppInfoDto>>): Single<CrossPromoApp> {
        // A non-empty server error message fails the Single even when the response also carries a
        // result list.
        return if (!StringUtils.isEmpty(dto.errMessage)) {
            Single.error(RuntimeException("Error from server: ${dto.errMessage}"))
        } else when(val app = AppChooserUtils.chooseAdditionallyApp(dto.result, settings)) {
            null -> Single.error(RuntimeException("Additional app can't be null") )
            else -> Single.just(AdditionalAppInfo.MAP.apply(app))
        }
    }
}
