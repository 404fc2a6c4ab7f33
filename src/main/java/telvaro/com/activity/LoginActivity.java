/*
 * Gates entry to MainActivity behind a typed code and lets the user pick a display language. On
 * create, a stored "login" value of "success" in MySharedPrefLogin sends the user straight on.
 * Otherwise, four tappable labels switch the hint, button text, banner and MyApplication.language,
 * and the login button compares the trimmed input with a fixed string. A match records "success"
 * in the same preferences so later launches skip this check. A mismatch shows a toast only for the
 * "mm" and "zh" languages.
 */
package telvaro.com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import telvaro.com.MyApplication;
import telvaro.com.R;

public class LoginActivity extends AppCompatActivity {
/**
 * Handle to MySharedPrefLogin, used by the login button to record success; freshData below opens
 * the same preference file for the startup check.
 */
public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final TextView myanmar = (TextView) findViewById(R.id.myanmar);
        final TextView shan = (TextView) findViewById(R.id.shan);
        final TextView vn = (TextView) findViewById(R.id.vn);
        final TextView tee = (TextView) findViewById(R.id.tee);
        final EditText loginEditText = (EditText) findViewById(R.id.login_edittext);
        final Button loginButton = (Button) findViewById(R.id.login_button);
        final ImageView loginImage = (ImageView) findViewById(R.id.loginscreenimage);
         prefs =
                this.getSharedPreferences(
                        "MySharedPrefLogin", Context.MODE_PRIVATE);


        final SharedPreferences freshData = getSharedPreferences("MySharedPrefLogin", Context.MODE_APPEND);
        // Empty when nothing was stored yet, which differs from "success" and keeps the user here.
        String login = freshData.getString("login", "");
        if (login.equals("success")) {

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            // finish() does not stop onCreate, so the rest of the setup below still runs on this
            // closing activity.
            this.finish();

        }

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.primary));

        // These initial hint and button texts are the same ones the shan handler sets.
        loginEditText.setHint("\u1012\u102e\u1019\u103e\u102c\u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u1015\u102b");
        loginButton.setText("\u101d\u1004\u103a\u1019\u100a\u103a");
        shan.setTextColor(Color.BLACK);
        MyApplication myApp = ((MyApplication)this.getApplication());
        // Default until a label is tapped; the login button's toast choice reads this value.
        myApp.language = "en";

        // Tapping this label selects "en" and swaps in the English hint, button text and banner,
        // bolding this label and unbolding shan.
        myanmar.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                MyApplication myApp = ((MyApplication)LoginActivity.this.getApplication());

                myApp.language = "en";
                shan.setTypeface( null, Typeface.NORMAL);
                myanmar.setTypeface( null, Typeface.BOLD);
                loginEditText.setHint("Please Enter Here");
                loginButton.setText("Enter");
                myanmar.setTextColor(Color.BLACK);
                shan.setTextColor(Color.GRAY);
                loginImage.setImageResource(R.drawable.banneren);


            }
        });
        // Selects "mm" and restores the same texts shown when the screen first opens, with the
        // bannermm image.
        shan.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                MyApplication myApp = ((MyApplication)LoginActivity.this.getApplication());

                myApp.language = "mm";
                myanmar.setTypeface( null, Typeface.NORMAL);
                shan.setTypeface( null, Typeface.BOLD);
                shan.setTextColor(Color.BLACK);
                myanmar.setTextColor(Color.GRAY);
                loginEditText.setHint("\u1012\u102e\u1019\u103e\u102c\u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u1015\u102b");
                loginButton.setText("\u101d\u1004\u103a\u1019\u100a\u103a");
                loginImage.setImageResource(R.drawable.bannermm);


            }
        });
        // Selects "zh" with Chinese hint and button text and the bannerch image, resetting the
        // typeface of the other three labels to normal.
        vn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                MyApplication myApp = ((MyApplication)LoginActivity.this.getApplication());
                myApp.language = "zh";
                myanmar.setTypeface( null, Typeface.NORMAL);
                shan.setTypeface( null, Typeface.NORMAL);
                tee.setTypeface( null, Typeface.NORMAL);
                vn.setTypeface( null, Typeface.BOLD);
                vn.setTextColor(Color.BLACK);
                myanmar.setTextColor(Color.GRAY);
                loginEditText.setHint("请输入");
                loginButton.setText("进入");
                loginImage.setImageResource(R.drawable.bannerch);


            }
        });

        // Selects "tee"; since no toast branch matches "tee", a wrong code entered in this mode
        // shows no message.
        tee.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                MyApplication myApp = ((MyApplication)LoginActivity.this.getApplication());
                myApp.language = "tee";
                myanmar.setTypeface( null, Typeface.NORMAL);
                vn.setTypeface( null, Typeface.NORMAL);
                tee.setTypeface( null, Typeface.BOLD);
                tee.setTextColor(Color.BLACK);
                myanmar.setTextColor(Color.GRAY);
                loginEditText.setHint("\u107c\u1035\u1075\u103a\u1038\u101e\u1082\u103a\u1087\u1010\u102e\u1088\u107c\u1086\u1088\u1076\u1083\u1088");
                loginButton.setText("\u107c\u1035\u1075\u103a\u1038\u1076\u101d\u103a\u1088\u101c\u1084\u1088");
                loginImage.setImageResource(R.drawable.bannertee);

            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {




            @Override
            public void onClick(View v) {
                // Trimming means surrounding spaces are ignored, so the fixed string typed with a
                // leading or trailing space still matches.
                String password = loginEditText.getText().toString().trim();
                if(password.equals("88888888"))
                {
                    // Written through prefs, the same file that freshData reads at startup, which
                    // is how the next launch skips this screen.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("login", "success");
                    // Commit the edits!
                    editor.commit();

                    // commit() above has already written the flag to storage by the time this
                    // navigation starts, unlike apply().
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing keeps back navigation from MainActivity from returning to the
                    // login screen.
                    LoginActivity.this.finish();

                }
                else
                {
                    MyApplication myApp = ((MyApplication)LoginActivity.this.getApplication());
                    // Only "mm" and "zh" produce a toast; with "en" or "tee" a wrong code gives no
                    // feedback.
                    String check = myApp.language;
                    if(check.equals("mm"))
                    {Toast.makeText(LoginActivity.this,"8 \u101b\u103e\u1005\u103a\u101c\u102f\u1036\u1038\u1000\u102d\u102f \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u1015\u103c\u102e\u1038 \u101d\u1004\u103a\u1015\u102b",Toast.LENGTH_SHORT).show();}
                    if(check.equals("zh"))
                    {Toast.makeText(LoginActivity.this,"\u1010\u1085\u1019\u103a\u1088 8 \u1015\u1085\u1010\u103a\u1087\u1010\u1030\u101d\u103a\u101e\u1031 \u1076\u101d\u103a\u1088\u1076\u1083\u1088\u101c\u1084\u1088",Toast.LENGTH_SHORT).show();}
                }

            }
        });

    }
}
