/*
 * Hosts the word-cards flow as fragments shown one after another, starting with the category list.
 * Picking a category opens its languages, and starting to learn opens the learning fragment, each
 * fragment receiving the chosen id. The activity also owns an info bottom sheet that the presenter
 * shows and hides. Button clicks on that sheet go back to the presenter tagged with the analytics
 * name of the current fragment.
 */
package com.fenmetor.joshuaandroid.feature.more.cards

import android.content.Context
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.feature.more.cards.categories.CardsCategoriesFragment
import com.fenmetor.joshuaandroid.feature.more.cards.languages.CardLanguagesFragment
import com.fenmetor.joshuaandroid.feature.more.cards.learning.CardsLearningFragment
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseFragmentContainerActivity2
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment
import com.fenmetor.joshuaandroid_base_mobile.utils.extensions.showIfNotAdded

class CardsActivity : BaseFragmentContainerActivity2<CardsPresenter>(),
        CardsView,
        CardsCategoriesFragment.CardCategoryListener,
        CardLanguagesFragment.CardLanguagesListener,
        InfoBottomSheetFragment.InfoDialogActionListener
{


    override fun getLayoutResId(): Int = R.layout.activity_fragment_container


    override fun getFragmentContainerId(): Int = R.id.fragment_container


    // The dialog is created on the first showInfoDialog call and reused afterwards.
    private var infoDialog: InfoBottomSheetFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentProvider.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)

        navigateTo(CardsCategoriesFragment.create(), false)
    }


    override fun onCardCategoryClick(id: Long) {
        navigateTo(CardLanguagesFragment.create(id))
    }

    override fun onStartLearningClick(id: Long) {
        navigateTo(CardsLearningFragment.create(id))
    }


    override fun onInfoDialogPositiveButtonClick() {
        // The screen name is read at click time, so it follows whichever fragment is current now.
        mPresenter?.onStartUsingClick(getFragmentScreenName())
    }

    override fun onInfoDialogNegativeButtonClick() = Unit

    override fun onInfoDialogNeutralButtonClick() {
        mPresenter?.onWatchVideoClick(getFragmentScreenName())
    }


    override fun showInfoDialog() {
        infoDialog?:let {
            infoDialog = InfoBottomSheetFragment.newInstance(
                    R.drawable.cards_learning_image,
                    getString(R.string._loc_learn_words),
                    getString(R.string._loc_title_description),
                    getString(R.string._loc_start_using),
                    null,
                    getString(R.string._loc_watch_video),
                    null,
                    getFragmentScreenName() + ": Info Popup"
            )
        }
        infoDialog?.showIfNotAdded(supportFragmentManager)
    }

    override fun hideInfoDialog() {
        infoDialog?.smoothDismiss()
    }

    // Falls back to an empty string when there is no current fragment or it has no name, which
    // gives ": Info Popup" as the dialog's analytics name.
    private fun getFragmentScreenName() = currentFragment?.analyticScreenName?: ""


    companion object {
        @JvmStatic
        fun show(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, CardsActivity::class.java))
        }
    }

}
