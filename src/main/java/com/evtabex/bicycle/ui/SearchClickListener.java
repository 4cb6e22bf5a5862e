/*
 * Search button handler for AddContact. The "group" category needs typed text and passes it to
 * SearchGroupActivity as searchKey; any other category opens a NearbyUserActivity user search
 * built from the optional text and the gender and age radio groups.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evtabex.bicycle.R;

public final class SearchClickListener implements View.OnClickListener{

final AddContact contact;
	
	public SearchClickListener(AddContact contact) {
		this.contact = contact;
	}
	
	@Override
	public final void onClick(View v) {
		if(this.contact.category.equals("group")){
			String words=AddContact.getUsername(contact);
			// Empty input shows a prompt toast and starts no activity.
			if(words.length()==0){
				Toast.makeText(contact, "请输入您要添加的圈子全称或关键字", Toast.LENGTH_SHORT).show();
			}else{
			Intent intent = new Intent(contact, SearchGroupActivity.class);
			intent.putExtra("searchKey",words);
			contact.startActivity(intent);
			}
		}else{
			
			Intent intent = new Intent(contact, NearbyUserActivity.class);
			intent.putExtra("category","user");
			intent.putExtra("title","查找添加好友");
			String words=AddContact.getUsername(contact);
			// Text is sent only when non-empty, so a blank search carries no words extra.
			if(words.length()>0)
				intent.putExtra("words",words);
			RadioGroup rgSex=(RadioGroup)contact.findViewById(R.id.filter_rg_gender);
			int sex_id=rgSex.getCheckedRadioButtonId();
			// Male maps to sex "2" and female to "1"; with neither checked,
			// getCheckedRadioButtonId returns -1 and no sex extra is added.
			if(sex_id==R.id.filter_radiobutton_genderMale)
				intent.putExtra("sex", String.valueOf(2));
			if(sex_id==R.id.filter_radiobutton_genderFemale)
				intent.putExtra("sex", String.valueOf(1));
			RadioGroup rgAge=(RadioGroup)contact.findViewById(R.id.filter_rg_age);
			int age_id=rgAge.getCheckedRadioButtonId();
			// Each age button maps to a fixed range string; with no match, the age extra is left
			// out.
			if(age_id==R.id.filter_radiobutton_age1624)
				intent.putExtra("age", "16-24");
			if(age_id==R.id.filter_radiobutton_age2532)
				intent.putExtra("age", "25-32");
			if(age_id==R.id.filter_radiobutton_age3340)
				intent.putExtra("age", "33-40");
			if(age_id==R.id.filter_radiobutton_age40)
				intent.putExtra("age", "41-200");
			contact.startActivity(intent);
		}
	}
	
}
