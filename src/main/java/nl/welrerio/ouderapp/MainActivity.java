/*
 * Android activity whose behavior comes entirely from Capacitor's BridgeActivity, with nothing
 * overridden.
 */
package nl.welrerio.ouderapp;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
