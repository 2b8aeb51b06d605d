package com.fenmetor.joshuaandroid_base_mobile.domain.crosspromotion

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO
import d1.AdditionalApp
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import io.reactivex.Single
import o7.BaseApi
import o7.Settings
import com.fenmetor.joshuaandroid.shared.utils.StringUtils
import q7.AdditionalAppInfo
import x4.AppChooser

class GetPromoApp(
    private val baseApi: BaseApi,
    private val settings: Settings,
    private val schedulersProvider: SchedulersProvider
) {
    fun execute(): Single<AdditionalAppInfo> {
       return baseApi.getAdditionallyApps()
            .flatMap { getFirstAppOrError(it) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    /**
     * A non-empty server error message wins over any result in the same response.
     */
    private fun getFirstAppOrError(dto: BaseDTO<List<AdditionalApp>>): Single<AdditionalAppInfo> {
        return if (!StringUtils.isEmpty(dto.errMessage)) {
            Single.error(RuntimeException("Error from server: ${dto.errMessage}"))
        } else when(val app = AppChooser.chooseAdditionallyApp(dto.result, settings)) {
            null -> Single.error(RuntimeException("Additional app can't be null") )
            else -> Single.just(AdditionalAppInfo.map(app))
        }
    }
}
