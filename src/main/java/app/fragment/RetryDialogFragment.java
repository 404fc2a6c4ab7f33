/*
 * Title-less dialog with a transparent window background that cannot be cancelled by touching
 * outside it. Its close icon dismisses the dialog, and its try-again button starts MainActivity
 * and finishes the hosting activity. onCreateView configures the window before inflating the
 * layout. onViewCreated then styles the window and wires both buttons, so the Dialog must already
 * exist when these callbacks run.
 */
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

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;

import telvaro.com.R;
import telvaro.com.activity.MainActivity;

public class RetryDialogFragment extends DialogFragment {

    public Button tryAgainButton;
    public ImageView closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog d0 = getDialog();
        // requestFeature has to be called before the window's content is set, which is why it runs
        // here, ahead of inflation.
        d0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_first, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog d0 = getDialog();

        if (d0 != null && d0.getWindow() != null) {
            d0.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d0.setCanceledOnTouchOutside(false);

        //Button To Open Activity
        tryAgainButton = (Button) view.findViewById(R.id.tryagain);

        closeButton = (ImageView) view.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RetryDialogFragment.this.dismiss();
            }
        });


        //On Click Listener for Try Again Button
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MainActivity.class);
                // getHost returns null once the fragment is detached; the explicit throw reports
                // the fragment by name before startActivity or getActivity is reached.
                Object t = RetryDialogFragment.this.getHost();
                if (t == null)
                    throw new IllegalStateException("Fragment " + RetryDialogFragment.this + " not attached to Activity");
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

}
