// Stand-in for the game's (host's) main activity. The real game is not part of this project; this
// plain activity only does what the game does for its channel agent: it keeps itself as the running
// activity and forwards its lifecycle to Accessor.Singleton().
package com.pellalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellalix.channelagent.Accessor;

public class MainActivity extends Activity {
    private static MainActivity current;

    public static MainActivity Get() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        Accessor.Singleton().onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Accessor.Singleton().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Accessor.Singleton().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Accessor.Singleton().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Accessor.Singleton().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Accessor.Singleton().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Accessor.Singleton().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Accessor.Singleton().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Accessor.Singleton().onDestroy();
    }

    /** The game leaves the back key to its agent. */
    @Override
    public void onBackPressed() {
        Accessor.Singleton().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Accessor.Singleton().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
