/*
 * Keeps a media session alive so that hardware media button presses reach a caller-supplied
 * handler, by holding an ExoPlayer that plays a short silent source. A MediaSessionCompat is bound
 * to that player through MediaSessionConnector, and the handler given to init receives the button
 * events. init must run first because it stores the Context that every later step uses. After
 * that, the lifecycle callbacks create and release the player and session: on API 24 and above
 * this follows start and stop, and below 24 it follows resume and pause.
 */
package com.fenmetor.joshuaandroid.utils.media;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.TimeUnit;

public class MediaButtonEventsDelegate implements LifecycleObserver {
  private static final String TAG = "MediaButtonEventsDelegate";

  private MediaSessionCompat mediaSession;
  private ExoPlayer player;

  /**
   * SilenceMediaSource takes its length in microseconds, so 3 seconds becomes 3,000,000.
   */
  private static final long SILENCE_DURATION_MICROS = TimeUnit.SECONDS.toMicros(3);

  private Context mContext;

  private MediaSessionConnector.MediaButtonEventHandler mMediaButtonEventHandler;

  /**
   * The player is built before the session so that the connector is bound to a non-null player.
   */
  private void initEventsCatching() {
    initializePlayer();
    initMediaSession();
  }

  private void initMediaSession() {
    // The session and its connector are created only once, until releasePlayer nulls the session;
    // the connector stays bound to whichever player existed at that moment.
    if(mediaSession == null){
      mediaSession = new MediaSessionCompat(mContext, mContext.getPackageName());

      MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
      mediaSessionConnector.setPlayer(player);

      mediaSessionConnector.setMediaButtonEventHandler(mMediaButtonEventHandler);
      mediaSession.setActive(true);
    }
  }

  private void initializePlayer() {
    if (player == null) {
      player = new ExoPlayer.Builder(mContext).build();
    }

    // This runs even when the player already exists, so every call replaces the source and
    // prepares it again, with playback set to start when ready.
    SilenceMediaSource mediaSources = new SilenceMediaSource(SILENCE_DURATION_MICROS);
    player.setMediaSource(mediaSources, /* resetPosition= */ false);
    player.prepare();
    player.setPlayWhenReady(true);
  }

  /**
   * Both the player and the session are nulled so that the next initEventsCatching rebuilds them
   * together.
   */
  private void releasePlayer() {
    if (player != null) {
      player.release();
      player = null;
    }
    if (mediaSession != null) {
      mediaSession.setActive(false);
      mediaSession.release();
      mediaSession = null;
    }
  }

  public void init(Context context, MediaSessionConnector.MediaButtonEventHandler mediaButtonEventHandler) {
    this.mContext = context;
    this.mMediaButtonEventHandler = mediaButtonEventHandler;
    initEventsCatching();

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause(){
    // Below API 24 the resources follow resume and pause; from 24 they follow start and stop
    // instead.
    if (Util.SDK_INT < 24) {
      releasePlayer();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume(){
    // On API 24 and above this only rebuilds when the player is missing, for example after an
    // earlier release.
    if (Util.SDK_INT < 24 || player == null) {
      initEventsCatching();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    if (Util.SDK_INT >= 24) {
      initEventsCatching();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    if (Util.SDK_INT >= 24) {
      releasePlayer();
    }
  }

}
