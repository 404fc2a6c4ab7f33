package app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import b.l.a.i_2;

import telvaro.com.R;
import telvaro.com.activity.MainActivity;

public class RetryDialogFragment extends b.l.a.c_2 {

    public Button tryAgainButton;
    public ImageView closeButton;

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the content is added, so it is done while
        // the view is created.
        d0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_first, container);
    }

    @Override
    public void O(View view, Bundle savedInstanceState) {

        if (d0 != null && d0.getWindow() != null) {
            d0.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Dialog stays open on outside taps; only the close or retry buttons dismiss it.
        d0.setCanceledOnTouchOutside(false);

        //Button To Open Activity
        tryAgainButton = (Button) view.findViewById(R.id.tryagain);

        closeButton = (ImageView) view.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two false flags ask for a normal, not state-loss, dismissal.
                RetryDialogFragment.this.g0(false, false);
            }
        });


        //On Click Listener for Try Again Button
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(i(), MainActivity.class);
                // Starting an activity needs the host; a detached fragment fails fast with the
                // same message as the library check.
                i_2 t = RetryDialogFragment.this.t;
                if (t == null)
                    throw new IllegalStateException("Fragment " + RetryDialogFragment.this + " not attached to Activity");
                t.f(RetryDialogFragment.this, intent, -1, null);
                // The current activity is finished so only the restarted main screen remains.
                i().finish();
            }
        });
    }

}
