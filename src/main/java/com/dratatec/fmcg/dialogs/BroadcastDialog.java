/*
 * Builds a popup that lists broadcast messages read from the local database, one card for each
 * message. The constructor sets up the database helpers, and showMessageDialog then builds a fresh
 * dialog. It fills the dialog with cards, or returns null when there are no messages.
 */
package com.dratatec.fmcg.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.listener.DialogCloseClickListener;

import java.util.List;

public class BroadcastDialog 
{
	private Context context;
	private Dialog dialog;
	private DBController controller ;
	private DBSelectMethods ds;
	private DBInsertMethods di;
	public BroadcastDialog(Context context)	
	{
		this.context = context;
		// showMessageDialog replaces this Dialog with a new one each time it is called.
		dialog = new Dialog(context);
		controller = new DBController(context);
	ds = new DBSelectMethods(controller);
	di = new DBInsertMethods(controller);
	}
	
	
	/**
	 * Callers must check for null: a null or empty message list returns null instead of an empty
	 * dialog.
	 */
	public Dialog showMessageDialog()	{
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.broadcast_msg);
		dialog.getWindow().setLayout(Info.WIDTH, Info.HEIGHT);
		dialog.findViewById(R.id.cp).setOnClickListener(new DialogCloseClickListener(dialog));
		LinearLayout nsv = (LinearLayout)dialog.findViewById(R.id.cl); 
		List<String> list=
				  ds.getMessageList();
		if(list!=null&&list.size()!=0)		{
			for(int i=0;i<list.size();i++)			{
				View card = View.inflate(context,R.layout.broadcast_msg_card, null);
				
				TextView sub=(TextView)card.findViewById(R.id.subject);
				
				TextView msg=(TextView)card.findViewById(R.id.msg);
				
				// Messages are stored as "subject:-body"
				if(list.get(i).contains(":-")){
					String m="";
					// The split limit of 2 gives at most two parts. For example,
					// "Sale:-Offer:-today" becomes subject "Sale" and body "Offer:-today". A text
					// without ":-" skips this branch, so its card keeps the layout's default
					// texts.
					String[] s=list.get(i).split(":-", 2);
					for(int j=0;j<s.length;j++){
						if(j==0){
							sub.setText(""+s[j]);
						}else{
							m+=s[j];
						}
						
					}
					msg.setText(""+m);
				}
				// The tag holds the card's list index, which the click handler reads back and
				// shows in a toast.
				card.setTag(i);
				card.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
					
						Toast.makeText(context, String.valueOf(pos), Toast.LENGTH_SHORT).show();
					}
				});
				
				
				nsv.addView(card);
			}
			return dialog;
		}else{
		 return null;
		}
		
		
		
	} 
}
