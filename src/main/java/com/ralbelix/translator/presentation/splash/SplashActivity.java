/*
 * Drives the launch screen. It injects its dependencies, gets the splash view model, starts it,
 * and reacts to the navigation and error streams the view model exposes. The retry button is bound
 * to a listener that receives this activity.
 */
package com.ralbelix.translator.presentation.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import internal.wear.app.databinding.ActivitySplashBinding;
import internal.wear.app.di.AppComponentHolder;
import internal.wear.app.presentation.common.event.EventObserver;
import internal.wear.app.presentation.common.viewmodel.ViewModelFactory;
import internal.wear.app.presentation.splash.RetryClickListener;
import internal.wear.app.presentation.splash.SplashErrorObserver;
import internal.wear.app.presentation.splash.SplashNavigationObserver;
import internal.wear.app.presentation.splash.SplashViewModel;

public final class SplashActivity extends AppCompatActivity {

    public static final int COMPANION = 0;

    public ActivitySplashBinding binding;

    public SplashViewModel viewModel;
    public ViewModelFactory<SplashViewModel> viewModelFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the ViewModelProvider call, which needs the injected factory.
        AppComponentHolder.appComponent.inject(this);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this, viewModelFactory).get(SplashViewModel.class);
        // Called on every onCreate, including recreations where ViewModelProvider returns the
        // existing view model instance.
        viewModel.start();

        binding.errorRetryButton.setOnClickListener(new RetryClickListener(this));

        viewModel.navigation.observe(this, new SplashNavigationObserver(this));
        // Errors go through EventObserver, while navigation is observed directly.
        viewModel.errors.observe(this, new EventObserver<>(new SplashErrorObserver(this)));
    }
}
