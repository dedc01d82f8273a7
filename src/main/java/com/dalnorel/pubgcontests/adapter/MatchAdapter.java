/*
 * Turns a list of MatchModel items into contest rows in a RecyclerView and gives each row a join
 * dialog. onBindViewHolder fills a recycled row from the item at its position, marks ended
 * contests and picks a map image from the location name. A click on an enabled row builds a popup
 * whose request text combines the saved user details with that contest. The popup can open a
 * messaging link, send the text through a mail endpoint via sendmail, or share. The shared Dialogs
 * instance drives the loading indicator across the popup click and the network callbacks.
 */
package com.dalnorel.pubgcontests.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalnorel.pubgcontests.R;
import com.dalnorel.pubgcontests.model.MatchModel;
import com.dalnorel.pubgcontests.others.Dialogs;
import com.dalnorel.pubgcontests.others.Networkcheck;
import com.dalnorel.pubgcontests.others.UserPrefData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {
    /**
     * Holds the caller's ArrayList reference itself rather than a copy, so the caller's later
     * changes show up here, but they still need the adapter's notify calls to redraw.
     */
    List<MatchModel> list;
    Context context;
    Dialogs dialogs;
    /**
     * Replaced by each dialog(position) call. The Gmail button dismisses whichever popup was built
     * last, which is the one it belongs to, since only one popup is open at a time.
     */
    Dialog dialog;
    String smsnumber = "+915550100100";


    public MatchAdapter(Context context, ArrayList<MatchModel> arraylist) {
        this.context = context;
        this.list = arraylist;
        dialogs = new Dialogs(context);
    }

    /**
     * Caches the row's child views once per inflated row so binding does not look them up again on
     * every scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView matchName, firstprize, entryfees, totalentries, joinentries;
        TextView matchlocation;
        TextView date;
        RelativeLayout click;
        LinearLayout lnlcontestended;
        ImageView locationImage;


        public ViewHolder(View itemView) {
            super(itemView);

            matchName = itemView.findViewById(R.id.txtcontestname);
            firstprize = itemView.findViewById(R.id.txtfirstprize);
            entryfees = itemView.findViewById(R.id.txtentryfees);
            matchlocation = itemView.findViewById(R.id.txtlocation);
            click = itemView.findViewById(R.id.revclick);
            lnlcontestended = itemView.findViewById(R.id.lnlcontestended);
            locationImage = itemView.findViewById(R.id.imgmatchlocation);
            date=itemView.findViewById(R.id.date);


        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params,
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contestrow, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d("binding", "" + position);

        // Runs on every bind, so rows animate again each time they scroll back into view, not just
        // on first load.
        YoYo.with(Techniques.Landing)
                .duration(700)
                .playOn(holder.itemView);

        final String ended = list.get(position).ended;
        final String matchlocation = list.get(position).matchlocation;

        // An ended value of "2" marks a finished contest. Its row is disabled, so it does not
        // deliver clicks and never opens the join dialog, and the ended overlay is shown. The else
        // branch is needed because holders are reused: without it, a row once bound to an ended
        // contest would stay disabled for the next contest bound to it. Both ended and
        // matchlocation must be non-null, or equalsIgnoreCase throws.
        if (ended.equalsIgnoreCase("2")) {
            holder.itemView.setEnabled(false);
            holder.lnlcontestended.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setEnabled(true);
            holder.lnlcontestended.setVisibility(View.GONE);
        }

        // The location name is matched case-insensitively against four names, each mapped to its
        // own drawable. Any other name starts no load, so the image view keeps whatever it showed
        // from its last bind.
        if (matchlocation.equalsIgnoreCase("erangle")) {
            Glide.with(context)
                    .load(R.drawable.erangle)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.locationImage);
        } else if (matchlocation.equalsIgnoreCase("sanhok")) {
            Glide.with(context)
                    .load(R.drawable.sanhok)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.locationImage);
        } else if (matchlocation.equalsIgnoreCase("miramar")) {
            Glide.with(context)
                    .load(R.drawable.miramar)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.locationImage);
        } else if (matchlocation.equalsIgnoreCase("vikendi")) {
            Glide.with(context)
                    .load(R.drawable.vekendi)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.locationImage);
        }
        holder.date.setText("TIme : "+list.get(position).matchdate);
        holder.matchName.setText(list.get(position).matchName);
        holder.firstprize.setText(list.get(position).firstprize);
        holder.matchlocation.setText(matchlocation);
        holder.entryfees.setText(list.get(position).entryfees);

        // The position is captured when the row is bound and passed to dialog(position), which
        // reads the item at that index when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(position);
            }
        });


    }


    /**
     * Builds a fresh popup each time a row is clicked. The transparent, untitled window lets the
     * layout's own background shape show. The request text is built once, when the popup opens,
     * and is shared by the messaging and Gmail buttons.
     */
    public void dialog(final int position) {


        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popdialog);

        Button btnRegisterGmail, btnRegisterWhatsapp, btnShare;
        btnRegisterGmail = dialog.findViewById(R.id.btnregistergmail);
        btnRegisterWhatsapp = dialog.findViewById(R.id.btnregisterwhatsapp);
        btnShare = dialog.findViewById(R.id.btnshare);

        // User details are read from stored preferences each time the popup opens, so they reflect
        // the currently saved account.
        final String name = new UserPrefData(context).getusername();
        final String fathername = new UserPrefData(context).getfathername();
        final String number = new UserPrefData(context).getnumber();
        final String characterid = new UserPrefData(context).getcharacterid();
        final String gmail = new UserPrefData(context).getUsergmail();

        // Fields are separated by blank lines. For example, a user "A" joining contest "Solo" with
        // id 7 gives text starting "name = A", followed on later lines by "i want to register for
        // Solo" and "id = 7", then the entry fee and first prize.
        final String smsbody = "name = " + name + "\n\nfather name= " + fathername + "\n\npaytm number = "
                + number + "\n\ncharacterid= " + characterid + "\n\nEmail = " + gmail + "\n\n i want to register for "
                + list.get(position).matchName + " " + "\n\nid = "+list.get(position).matchId+ "\n\nentry fees= " + list.get(position).entryfees + "\n\nreward = " + list.get(position).firstprize;


        btnRegisterWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Asks the user to save the contact before joining. "Join" opens the messaging
                // link, and "save" opens the dialer with the number prefilled. The "save" handler
                // does not dismiss this alert, so the user can come back and tap Join.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("save number")
                        .setContentText("first save this number +915550100123 and then request for join")
                        .setConfirmText("Join")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Uri.encode percent-encodes the request text, so its spaces
                                    // and line breaks survive inside the link's query. If no app
                                    // can handle the intent, the exception is caught and only
                                    // printed.
                                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + "915550100123" + "&text=" + Uri.encode(smsbody)));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).showCancelButton(true)
                        .setCancelText("save")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // ACTION_DIAL only fills in the dialer; it does not place a call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100123",
                                        null));
                                context.startActivity(intent);
                            }
                        })
                        .show();

            }
        });


        btnRegisterGmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, so only the loading indicator stays on screen while
                // sendmail's request is in flight; sendmail's callbacks are what stop it.
                dialog.dismiss();
                dialogs.startLoading("Processing...");
                sendmail(gmail, smsbody);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.share();
            }
        });


        dialog.show();


    }


    /**
     * Sends the request text as query parameters of a GET to a mail endpoint, with a fixed
     * recipient and subject. The user's address is passed as the sender. A "result" value of "1"
     * means sent.
     */
    public void sendmail(String gmail, String smsbody) {

        String url = "http://mailer.example/mail.php";

        String message = " Message = = = \n" + smsbody;

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("send", "1");
        hashMap.put("email_to", "registrations@contests.example");
        // Concatenating with "" turns a null stored email into the text "null" rather than a null
        // parameter.
        hashMap.put("email_from", "" + gmail);
        hashMap.put("subject", "Pubg Registration");

        hashMap.put("message", message);


        // Every map entry becomes one query parameter; map order does not matter to the request.
        AndroidNetworking.get(url)
                .addQueryParameter(hashMap)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("response", "onResponse:" + response);
                            // Only the string "1" counts as success. Any other value shows an
                            // "Error" toast, and a missing key throws and is handled by the catch
                            // below with the same toast.
                            if (response.getString("result").equals("1")) {
                                dialogs.StopLoading();
                                Toast.makeText(context, "Successfull", Toast.LENGTH_SHORT).show();

                                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Send Successfully")
                                        .setContentText("Your Request to join this contest arrived.we will call/Reply back you in 15-20 mint")
                                        .setConfirmText("ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();

                                            }
                                        })
                                        .show();

                            } else {
                                dialogs.StopLoading();
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            dialogs.StopLoading();
                            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Loading always stops first. The network dialog is added only when the
                        // device reports offline, while the generic toast appears in every failure
                        // case.
                        dialogs.StopLoading();
                        if (!new Networkcheck().isOnline(context)) {
                            dialogs.showError("Network Error", "Please Check your Internet");
                        }

                        Toast.makeText(context, "Some Error occurred", Toast.LENGTH_SHORT).show();

                    }
                });


    }

    @Override
    public int getItemCount() {
        // Tracks the shared list's current size, so the row count changes as soon as the caller's
        // list does.
        return list.size();
    }


}
