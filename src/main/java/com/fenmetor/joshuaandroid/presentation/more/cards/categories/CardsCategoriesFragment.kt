/*
 * Shows the card categories as a vertical list and forwards clicks on sync, the info button and
 * category rows to the presenter. The presenter answers through the CardsCategoriesView methods
 * below. Leaving the screen goes through the host's Listener. The info dialog is delegated to the
 * hosting CardsActivity. The binding is only created in onCreateView, so view methods that touch
 * it must not be called before then.
 */
package com.fenmetor.joshuaandroid.presentation.more.cards.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.presentation.more.cards.CardsActivity
import com.fenmetor.joshuaandroid.presentation.shared.fragment.BaseFragment
import com.fenmetor.joshuaandroid_base_mobile.presentation.shared.customview.MarginItemDecoration
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsTrackingStrategy
import com.ralbelix.translator.databinding.CardsCategoriesBinding
import y5.App

class CardsCategoriesFragment : BaseFragment<CardsCategoriesPresenter, CardsCategoriesFragment.Listener, CardsCategoriesBinding>(), CardsCategoriesView {

    override val trackingStrategy: AnalyticsTrackingStrategy
        get() = AnalyticsTrackingStrategy.VISIBILITY_CALLBACKS

    /**
     * Built together with the fragment, so it outlives view recreation; a row click is dropped
     * while the presenter is null.
     */
    private val cardCategoryAdapter: CardCategoriesAdapter =
        CardCategoriesAdapter { phraseCategory ->
            presenter?.onCardCategoryClick(phraseCategory)
        }

    interface Listener {
        fun onCardCategoryClick(categoryId: Long)
    }

    companion object {
        @JvmStatic
        fun create(): Fragment {
            return CardsCategoriesFragment()
        }
    }

    override val analyticScreenName: String = "Cards screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before super.onCreate, so they are already set for anything
        // the base class's onCreate does with them.
        App.appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardsCategoriesBinding.inflate(inflater, parent, false)

        // Set up the toolbar with the back arrow
        setupToolbarWithBackButton(binding.toolbar)

        binding.cardsRecyclerView.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        // Both buttons call through presenter?. and do nothing if no presenter is attached.
        binding.syncButton.setOnClickListener { presenter?.onSyncClick() }
        binding.toolbarInfoImageButton.setOnClickListener { presenter?.onToolbarInfoClick() }

        binding.cardsRecyclerView.adapter = cardCategoryAdapter
        val defaultCardMargin =
                resources.getDimensionPixelOffset(R.dimen.default_card_margin)
        // Adds uniform spacing of default_card_margin pixels around the list's cards.
        binding.cardsRecyclerView.addItemDecoration(
            MarginItemDecoration(
                defaultCardMargin,
                true,
                true
            )
        )

        return binding.root
    }

    /**
     * Called by the presenter after it has tracked the click; navigation itself is left to the
     * host through mListener.
     */
    override fun openCardsLanguagesScreen(categoryId: Long) {
        mListener.onCardCategoryClick(categoryId)
    }

    /**
     * Toggled by the presenter around a bookmark sync, switching the sync button's own loading
     * state.
     */
    override fun setLoading(isLoading: Boolean) {
        binding.syncButton.setLoading(isLoading)
    }

    /**
     * Hands the adapter a fresh ArrayList copy rather than the presenter's list instance.
     */
    override fun showCategories(cardsCategories: List<CardsListItem>) {
        cardCategoryAdapter.insertAll(
            ArrayList(cardsCategories)
        )
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    override fun showInfoDialog() {
        (activity as CardsActivity?)?.showInfoDialog()
    }
}
