/*
 * Activity that listens for Wearable messages and for changes to nodes advertising the
 * wear_app_runtime_permissions capability. onCreate registers both listeners and queries the
 * capability client once for reachable nodes, storing them in mWearNodeIds when the async task
 * succeeds. onDestroy unregisters the same listeners. The callbacks only log, so the stored node
 * set is the only state this activity keeps.
 */
package com.fenmetor.joshuaandroid.mvp.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.wear.core.common.AppLogger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.Set;

public class EntryPoint extends AppCompatActivity
        implements CapabilityClient.OnCapabilityChangedListener,
        MessageClient.OnMessageReceivedListener,
        OnCompleteListener<Integer> {

    /**
     * Null until the capability query succeeds; later onCapabilityChanged calls do not update it.
     */
    private Set<Node> mWearNodeIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both listeners are registered here and removed again in onDestroy.
        Wearable.getMessageClient(this).addListener(this);
        Wearable.getCapabilityClient(this).addListener(
                this, "wear_app_runtime_permissions");

        // FILTER_REACHABLE limits the result to nodes that are currently reachable. The answer
        // arrives asynchronously, so mWearNodeIds may still be null right after onCreate returns.
        Wearable.getCapabilityClient(this).getCapability(
                "wear_app_runtime_permissions", CapabilityClient.FILTER_REACHABLE)
                .addOnCompleteListener(new OnCompleteListener<CapabilityInfo>() {
                    @Override
                    public void onComplete(Task<CapabilityInfo> task) {
                        if (task.isSuccessful()) {
                            CapabilityInfo capabilityInfo = task.getResult();
                            // Keeps the nodes only when the returned info names the capability
                            // that was requested.
                            if (capabilityInfo.getName().equals("wear_app_runtime_permissions")) {
                                mWearNodeIds = capabilityInfo.getNodes();
                            }
                        } else {
                            AppLogger.d("TAG", "Capability request failed to return any results.");
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Removes the listeners under the same capability name used in onCreate, so the callbacks
        // stop once this activity is destroyed.
        Wearable.getMessageClient(this).removeListener(this);
        Wearable.getCapabilityClient(this).removeListener(
                this, "wear_app_runtime_permissions");
        super.onDestroy();
    }

    @Override
    public void onComplete(Task<Integer> task) {
        AppLogger.d("TAG", "");
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        AppLogger.d("TAG", "");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        AppLogger.d("TAG", "");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        AppLogger.d("TAG", "");
    }
}
