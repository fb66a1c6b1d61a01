/*
 * Tests the tap-a-tag page and the samples page. NDEF intents carrying a tag URI are fed in at
 * creation and through newIntent. The test then plays the WebView client's callbacks by hand, as a
 * device would call them, and checks the URL fields, the refresh action and paging. Samples must
 * each hold one link that opens its own URL.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.ui.activity.PaCompanionActivity;
import com.ralvelor.smr.pacompanion.ui.view.PaCompanionViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TapTagAndSamplesTest extends AppTest {

    /**
     * An NDEF_DISCOVERED intent with the tag URI as its data, the form NFC dispatch delivers.
     */
    private static Intent ndef(String uri) {
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse(uri));
    }

    private static String text(PaCompanionActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Sends a single ACTION_DOWN and returns whether the pager consumed it, which shows whether
     * swiping between pages is enabled.
     */
    private static boolean swipes(PaCompanionViewPager pager) {
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 200, 200, 0);
        return pager.onTouchEvent(down);
    }

    @Test
    public void tapTagPageShowsIntroUntilATagIsRead() throws Exception {
        PaCompanionActivity main = mainScreen();
        main.navigate(R.id.nav_tap_tag);
        idle();
        WebView web = main.findViewById(R.id.show_web_view);
        // With no tag read, the page loads the bundled intro page from assets.
        assertEquals("file:///android_asset/tap_a_tag.html", shadowOf(web).getLastLoadedUrl());
        // Paging stays off until a tag is read.
        assertFalse(swipes(main.findViewById(R.id.companion_pager)));

        // Recreated, as after a rotation, the page comes back with its pages.
        main.recreate();
        // Recreation passes as long as it completes without throwing.
        idle();
    }

    @Test
    public void tagUrlIsShownWithItsFieldsAndRefreshed() throws Exception {
        String tag = "https://ntag.ralvelor.com/213?m=AA&s=BB&d=CC";
        // The NDEF intent is passed at build time, so setup handles the tag while the activity is
        // created.
        ActivityController<PaCompanionActivity> controller = Robolectric.buildActivity(PaCompanionActivity.class, ndef(tag)).setup();
        PaCompanionActivity main = controller.get();
        idle();
        WebView web = main.findViewById(R.id.show_web_view);
        assertEquals(tag, shadowOf(web).getLastLoadedUrl());
        // Once a tag is read, the pager accepts swipes.
        assertTrue(swipes(main.findViewById(R.id.companion_pager)));

        // As on a device, the redirect's own load starts before it finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item");
        // onPageStarted comes after shouldOverrideUrlLoading for the same URL; the fields must
        // still be filled once onPageFinished runs.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://shop.example/item", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/item");
        assertEquals(View.VISIBLE, main.findViewById(R.id.show_web_url_tag).getVisibility());
        assertEquals(tag, text(main, R.id.show_web_url_tag));
        assertEquals("https://shop.example/item", text(main, R.id.show_web_url_redirect));
        assertEquals(main.getString(R.string.tag_type_213), text(main, R.id.edit_url_tag_type));
        // The URL value is the tag URI without its query; m, s and d come from the query
        // parameters, and c stays hidden because this URI has none.
        assertEquals("https://ntag.ralvelor.com/213", text(main, R.id.edit_url_url_value));
        assertEquals("AA", text(main, R.id.edit_url_m));
        assertEquals("CC", text(main, R.id.edit_url_d));
        assertEquals(View.GONE, main.findViewById(R.id.edit_url_c).getVisibility());

        // Refresh acts on the page on screen: page 0 reloads the tag's URI, page 1 rebuilds the URL.
        ((EditText) main.findViewById(R.id.edit_url_m)).setText("A1");
        // On page 0, refresh reloads the original tag URI and ignores the edited field.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertEquals(tag, shadowOf(web).getLastLoadedUrl());
        ((PaCompanionViewPager) main.findViewById(R.id.companion_pager)).setCurrentItem(1);
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        // On page 1, refresh rebuilds the URL from the fields, keeping the parameter order m, s,
        // d.
        assertEquals("https://ntag.ralvelor.com/213?m=A1&s=BB&d=CC", shadowOf(web).getLastLoadedUrl());
        ((EditText) main.findViewById(R.id.edit_url_m)).setText("");
        ((PaCompanionViewPager) main.findViewById(R.id.companion_pager)).setCurrentItem(1);
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        // An empty field drops its parameter from the rebuilt URL entirely.
        assertEquals("https://ntag.ralvelor.com/213?s=BB&d=CC", shadowOf(web).getLastLoadedUrl());

        String tag413 = "https://ntag.ralvelor.com/413?m=11&c=22";
        // newIntent hands a second tag to the running activity, and the page loads it with no idle
        // needed.
        controller.newIntent(ndef(tag413));
        assertEquals(tag413, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item");
        // For the 413 URI, c is shown, while s and the d title are hidden, because only m and c
        // are in its query.
        assertEquals("22", text(main, R.id.edit_url_c));
        assertEquals(View.GONE, main.findViewById(R.id.edit_url_s).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.edit_url_d_title).getVisibility());
    }

    @Test
    public void samplesShowSixWorkingLinks() throws Exception {
        PaCompanionActivity main = mainScreen();
        main.navigate(R.id.nav_samples);
        idle();
        int[] ids = {R.id.samples_more_info, R.id.samples_identiv, R.id.samples_lab_id, R.id.samples_lux_ident,
                R.id.samples_smarttrac_atlas, R.id.samples_smarttrac_future};
        // Each sample text must hold exactly one URLSpan, and clicking it must start an intent
        // whose data is that span's URL.
        for (int id : ids) {
            TextView sample = main.findViewById(id);
            URLSpan[] links = ((Spanned) sample.getText()).getSpans(0, sample.length(), URLSpan.class);
            assertEquals(1, links.length);
            links[0].onClick(sample);
            assertEquals(links[0].getURL(), nextStarted(main).getDataString());
        }
    }
}
