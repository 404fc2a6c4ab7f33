/*
 * Dialog that lets the user pick one of three languages. Tapping a row stores "mm", "en" or "cn"
 * under "language" in "MySharedPref", then starts ContactusActivity and finishes the hosting
 * activity. Before inflating its layout, it measures two test strings once and stores the outcome
 * in a static field, skipping the work when that field is already non-zero. The stored language is
 * the value ItemAdapter reads to pick each row's title.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import telvaro.com.R;
import telvaro.com.activity.ContactusActivity;

public class LanguageFragment extends DialogFragment {

    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context context = getActivity();
        // Compares the width of U+1000 alone and stacked via U+1039 to pick the rendering mode, once
        if (g.a.a.a_2.c != 0) {
            Log.i("MDetect", "MDetect was already initialized.");
        } else {
            TextView textView = new TextView(context, null);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; the TextView is
            // never attached and exists only to be measured.
            textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            textView.setText("\u1000");
            textView.measure(-2, -2);
            int singleWidth = textView.getMeasuredWidth();
            textView.setText("\u1000\u1039\u1000");
            textView.measure(-2, -2);
            int stackedWidth = textView.getMeasuredWidth();
            Log.i("MDetect", singleWidth + ", " + stackedWidth);
            g.a.a.a_2.c = singleWidth == stackedWidth ? g.a.a.a_2.a : g.a.a.a_2.b;
        }

        // The layout is inflated into the container passed in rather than being inflated detached
        // from it.
        View view =inflater.inflate(R.layout.fragment_language_change, container);

        final LinearLayout myanmarLayout =(LinearLayout)view.findViewById(R.id.myanmar_linearlayout);
        final LinearLayout englishLayout =(LinearLayout)view.findViewById(R.id.english_linearlayout);
        final LinearLayout cnLayout =(LinearLayout)view.findViewById(R.id.cn_linearlayout);

        // ItemAdapter reads the same preference file name, which is how the choice made here
        // reaches the list titles.
        this.preferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

        myanmarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor =  LanguageFragment.this.preferences.edit();
                editor.putString("language", "mm");
                // commit() writes synchronously, so the stored value is in place before the next
                // activity starts.
                editor.commit();
                Intent intent = new Intent(getActivity(), ContactusActivity.class);
                getActivity().startActivity(intent);
                // Finishing the hosting activity removes it from the back stack, so Back does not
                // return to the picker.
                getActivity().finish();
            }
        });

        englishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor =  LanguageFragment.this.preferences.edit();
                editor.putString("language", "en");
                editor.commit();
                Intent intent = new Intent(getActivity(), ContactusActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        cnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor =  LanguageFragment.this.preferences.edit();
                editor.putString("language", "cn");
                editor.commit();
                Intent intent = new Intent(getActivity(), ContactusActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }
}
