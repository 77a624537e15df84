/*
 * The budget entry screen. Its save button stores the typed text as BUDGET in the NEW_USER
 * preferences and finishes, so the home screen shows the new value when it resumes.
 */
package com.syrodex.premiumbudget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.syrodex.premiumbudget.utils.Constants;
import com.syrodex.premiumbudget.utils.SharedPreferencesHandler;

public class UnosBudzeta extends AppCompatActivity {

    private EditText budgetEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_unos_budzeta);

        budgetEditText = findViewById(R.id.budgetEditText);
        findViewById(R.id.saveBudgetButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is stored as the raw text. HomeTest types 1000 here and then expects
                // "1000" as the centre text of the home pie chart.
                SharedPreferencesHandler.editSharedPreferences(UnosBudzeta.this, "NEW_USER", new String[]{"BUDGET"}, new String[]{budgetEditText.getText().toString()});
                finish();
            }
        });
    }
}
