/*
 * Hosts the cards learning flow in one fragment container. It starts on the category list, moves
 * to the language screen when a category is clicked, and moves to the learning screen when
 * learning starts. It also shows an info bottom sheet that is built once and reused. The sheet's
 * button clicks go to the presenter, together with the analytics screen name of the current
 * fragment.
 */
package com.fenmetor.joshuaandroid.presentation.more.cards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.presentation.more.cards.categories.CardsCategoriesFragment
import com.fenmetor.joshuaandroid.presentation.more.cards.languages.CardsLanguagesFragment
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseActivity
import com.fenmetor.joshuaandroid.presentation.shared.dialog.InfoBottomSheetFragment
import g6.CardsLearningFragment
import m8.showIfNotAdded
import com.ralbelix.translator.databinding.ActivityCardsBinding
import y5.getAppComponent

class CardsActivity : BaseActivity<CardsPresenter>(),  CardsView,
    CardsCategoriesFragment.Listener, CardsLanguagesFragment.Callbacks, InfoBottomSheetFragment.Callbacks {

    private var infoDialog: InfoBottomSheetFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigateTo(CardsCategoriesFragment.create(), false)
    }

    /**
     * Gives an empty string when no fragment is shown or the fragment has no screen name.
     */
    private fun getFragmentScreenName(): String = getCurrentFragment()?.analyticScreenName.orEmpty()

    override fun onCardCategoryClick(categoryId: Long) {
        navigateTo(CardsLanguagesFragment.create(categoryId))
    }

    override fun onStartLearningClick(categoryId: Long) {
        navigateTo(CardsLearningFragment.create(categoryId))
    }

    // ------------------------ InfoDialog --------------------

    override fun hideInfoDialog() {
        infoDialog?.smoothDismiss()
    }

    override fun showInfoDialog() {
        // The dialog is built only on the first call, and later calls reuse it. So its analytics
        // name keeps the screen name from when it was first built.
        infoDialog ?: run {
            infoDialog = InfoBottomSheetFragment.newInstance(
                R.drawable._translate_art_48,
                getString(R.string._loc_learn_words),
                getString(R.string._loc_title_description),
                getString(R.string._loc_start_using),
                null,
                getString(R.string._loc_watch_video),
                null,
                getFragmentScreenName() + ": Info Popup")
        }
        infoDialog?.showIfNotAdded(supportFragmentManager)
    }

    override fun onInfoDialogPositiveButtonClick() {
        // Both button handlers pass the current fragment's screen name, which may differ from the
        // name the dialog was created with.
        mPresenter?.onStartUsingClick(getFragmentScreenName())
    }

    override fun onInfoDialogNeutralButtonClick() {
        mPresenter?.onWatchVideoClick(getFragmentScreenName())
    }

    override fun onInfoDialogNegativeButtonClick() {}

    // --------------------- BaseActivity -----------------

    override fun getFragmentContainerId() = R.id.fragmentContainer

    companion object {
        @JvmStatic
        fun show(context: Context?) {
            // With a null context, nothing is started.
            context?.startActivity(Intent(context, CardsActivity::class.java))
        }
    }

    /**
     * Set in onCreate. Because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding: ActivityCardsBinding
}
