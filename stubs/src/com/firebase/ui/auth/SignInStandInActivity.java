// Stand-in sign-in screen for FirebaseUI Auth (no sign-in service here): signs into the FirebaseAuth
// stand-in the user given in the extras EXTRA_NAME/EXTRA_EMAIL, or typed into its two fields, and
// finishes with RESULT_OK; back finishes with RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class SignInStandInActivity extends Activity {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    static final String EXTRA_TOS_URL = "tos_url";
    static final String EXTRA_PRIVACY_URL = "privacy_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        if (!TextUtils.isEmpty(email)) {
            signIn(getIntent().getStringExtra(EXTRA_NAME), email);
            return;
        }

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Nombre y apellido");
        final EditText mail = new EditText(this);
        mail.setHint("Email");
        TextView terms = new TextView(this);
        terms.setText(getIntent().getStringExtra(EXTRA_TOS_URL) + "\n" + getIntent().getStringExtra(EXTRA_PRIVACY_URL));
        Button enter = new Button(this);
        enter.setText("Ingresar");
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mail.getText())) {
                    signIn(name.getText().toString(), mail.getText().toString());
                }
            }
        });
        form.addView(name);
        form.addView(mail);
        form.addView(terms);
        form.addView(enter);
        setContentView(form);
    }

    /**
     * Signs the user in with no password, provider or verification step, unlike FirebaseUI, which
     * returns RESULT_OK only after the chosen identity provider has authenticated the user.
     */
    private void signIn(String name, String email) {
        FirebaseAuth.getInstance().signIn(name, email);
        setResult(RESULT_OK);
        finish();
    }
}
