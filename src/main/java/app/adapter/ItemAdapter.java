/*
 * Binds a list of ServiceType entries to RecyclerView rows. Each row shows a title chosen by the
 * "language" value in the "MySharedPref" preferences, plus one inflated phone row per PhoneNumber;
 * each phone row has a button that opens a Viber "add" URI for that number. onCreateViewHolder
 * inflates list_item and wraps it in the nested ViewHolder, which caches the title view and the
 * container for phone rows. onBindViewHolder then fills those views from items at the given
 * position. The list and context are held by reference, so later changes to the list show up on
 * the next bind and item count.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ServiceType;

import java.util.List;

import telvaro.com.R;

public class ItemAdapter extends RecyclerView.Adapter {
    public List<ServiceType> items;
    public Context context;

    public ItemAdapter(List<ServiceType> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ServiceType item = items.get(position);

        // The preference is read again on every bind, so a changed language applies to any row
        // bound after the change.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_APPEND);

        String language = sharedPreferences.getString("language", "");

        // Only "mm", "en" and "cn" set the title; any other value, including the "" default,
        // leaves whatever text the recycled view already held.
        if(language.equals("mm"))

            holder.titleText.setText(items.get(position).uniType);

        if(language.equals("en"))

            holder.titleText.setText(items.get(position).type);

        if(language.equals("cn"))

            holder.titleText.setText(items.get(position).chType);


        // Phone rows are appended to the holder's layout on every bind after clearing it first,
        // and the loop throws if phones is null.
        holder.linearLayout.removeAllViews();
        for (int i = 0; i < items.get(position).phones.size(); i++) {


            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row joins the layout only through the addView call
            // at the end of this loop.
            View customLayout = vi.inflate(R.layout.customlayout, null);

            TextView text = (TextView) customLayout.findViewById(R.id.phone_text);
            ImageView viber = (ImageView) customLayout.findViewById(R.id.viber_btn);

            text.setText("+"+items.get(position).phones.get(i).phoneNumber.toString());
            // The loop values are copied into finals so the listener can capture them; the
            // listener looks items up again at click time, so it uses the list's contents then,
            // not at bind time.
            final int pos = position;
            final int pos2 = i;
            viber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appName = "com.viber.voip";
                    final PackageManager pm = context.getPackageManager();

                    try {
                        // getPackageInfo throws NameNotFoundException when com.viber.voip is not
                        // installed, which sends control to the catch branch.
                        pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);

                        String type = "";
                        String int_code = "";

                        if(items.get(pos).uniType != null) {
                            type = "&entry=";
                            int_code = items.get(pos).uniType;
                        }
                        if(items.get(pos).chType != null) {
                            type = "&entry=";
                            int_code = items.get(pos).chType;
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("viber://add?number=+"+items.get(pos).phones.get(pos2).phoneNumber.toString() + type + int_code));
                        context.startActivity(i);

                    } catch (PackageManager.NameNotFoundException e) {
                        // This branch builds the URI without the "+" prefix and without the entry
                        // parameter.
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("viber://add?number="+items.get(pos).phones.get(pos2).phoneNumber.toString()));
                        context.startActivity(i);
                    }
                }
            });
            holder.linearLayout.addView(customLayout);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per inflated row, so later binds reuse them instead of
            // searching the view tree again.
            linearLayout = (LinearLayout)itemView.findViewById(R.id.linearlayout);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
