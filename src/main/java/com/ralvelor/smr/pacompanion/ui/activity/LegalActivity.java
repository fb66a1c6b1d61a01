package com.ralvelor.smr.pacompanion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvelor.smr.pacompanion.R;

/**
 * Shows the legal notice or the terms.
 */
public class LegalActivity extends AppCompatActivity {
    public static final int SHOW_LEGAL = 0;
    public static final int SHOW_TERMS = 1;
    private static final String EXTRA_SHOW = "show";

    public static Intent makeIntent(Context context, int show) {
        Intent intent = new Intent(context, LegalActivity.class);
        intent.putExtra(EXTRA_SHOW, show);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        boolean terms = getIntent().getIntExtra(EXTRA_SHOW, SHOW_LEGAL) == SHOW_TERMS;
        getSupportActionBar().setTitle(terms ? R.string.about_terms : R.string.about_legal);
        ((TextView) findViewById(R.id.legal_text)).setText(terms ? R.string.terms_text : R.string.legal_text);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
