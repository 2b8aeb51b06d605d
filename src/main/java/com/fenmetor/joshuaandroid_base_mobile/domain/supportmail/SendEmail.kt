/*
 * Sends a support email over SMTP. `execute` waits for both the app settings (which hold the
 * support address) and the optional signed-in user, then picks a sender address and passes
 * everything to `sendEmailViaSmtp`. `sendEmailViaSmtp` builds the message and sends it. Nothing is
 * read or sent until the returned `Completable` is subscribed.
 */
package com.fenmetor.joshuaandroid_base_mobile.domain.supportmail

import android.content.Context
import com.valmelin.backenster.net.dto.SubPlatform
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User
import com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail.SmtpMailUtil
import com.fenmetor.joshuaandroid_base_mobile.utils.getAppLangFullCode
import io.reactivex.Completable
import io.reactivex.Single
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime as ActualTimeRepo
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository as AuthApi
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings as Settings
import java.util.Date

class SendEmail(
    private val mSettings: Settings,
    private val mContext: Context,
    private val mAuthApi: AuthApi,
    private val mSmtpMailUtil: SmtpMailUtil,
    private val mSubPlatform: SubPlatform,
    private val mActualTimeRepo: ActualTimeRepo
) {
    @JvmOverloads
    fun execute(subject: String,
                message: String,
                email: String? = null
    ): Completable {
        // `zip` emits only after both sources succeed, so a failure in either one fails the whole
        // `Completable`. `orElse(null)` turns the optional user into a nullable value.
        return Single.zip(
            mSettings.get(),
            mAuthApi.userOptional
        ) { config,
            user ->
            Pair(config.supportEmail, user.orElse(null))
        }
            .flatMapCompletable { (supportEmail,user) ->
                //can return null
                val emailFrom = email ?: user?.email()
                if(emailFrom == null) {
                    // With no explicit address and no user address, this fails at once and
                    // `sendEmailViaSmtp` is never called.
                    Completable.error(Throwable("From email can't be null"))
                } else{
                    sendEmailViaSmtp(user, supportEmail, emailFrom,message,subject)
                }
            }
    }

    private fun sendEmailViaSmtp(
        user: User?,
        supportEmail: String,
        email: String,
        message: String,
        subject: String
    ): Completable {
        // The body carries the app language code, the subplatform name, the current time and the
        // possibly null user. `Date(long)` reads `time` as epoch milliseconds.
        val msg = mSmtpMailUtil.createMessage(
            email,
            message,
            getAppLangFullCode(mSettings),
            mSubPlatform.name,
            Date(mActualTimeRepo.time),
            user
        )
        // The resolved sender address is the "from" side, and the support address from settings is
        // the recipient.
        return mSmtpMailUtil.send(email, supportEmail,subject,msg)
    }
}
