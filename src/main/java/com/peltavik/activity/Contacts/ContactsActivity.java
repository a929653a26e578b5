/*
 * Shows a searchable, letter-indexed contact list that switches between the teachers and the
 * parents of one class. Teacher and parent records are read once in onCreate. setListData turns
 * the chosen group into ContactsListMap rows, tags each with a sort letter and sorts them;
 * setClassListData builds the class choices offered by ChooseClassPopWindow, whose callback calls
 * setListData again. Typing in the search box narrows the rows into filterDateList, the side bar
 * jumps to a letter's first row, the header opens the group screen and tapping a contact opens its
 * details.
 */
package com.peltavik.activity.Contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.PersonalInformationActivity;
import com.peltavik.activity.R;
import com.peltavik.adapter.ContactsListViewAdapter;
import com.peltavik.factory.headImg.HeadimgFactory;
import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.popupwindow.ChooseClassPopWindow;
import com.peltavik.util.CharacterParser;
import com.peltavik.util.ClearEditText;
import com.peltavik.util.PinyinComparator;
import com.peltavik.util.SideBar;

import java.util.ArrayList;
import java.util.Collections;

public class ContactsActivity extends BaseActivity implements ChooseClassPopWindow.IChooseClassListener{
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	//字母索引栏
	private SideBar sideBar;
	//悬浮字母
	private TextView dialog;
	
	private ContactsListViewAdapter listViewadApter;
	
	private ClearEditText mClearEditText;
	private TextView title;
	private RelativeLayout nextLayout;
	private RelativeLayout exitLayout;
	private ImageView nextImg;
	private ArrayList<ContactsListMap> listData;
	private ArrayList<ContactsTeacherInfo> teacherList;
	private ArrayList<ContactsParentsInfo> parentsList;
	/**
	 * The group shown first; the teacher group is keyed by this string and each parent group by
	 * its class name.
	 */
	private String listState = "老师";
	/**
	 * Holds the latest search result; when it is empty, a row click fills it from listData so
	 * positions still match the rows on screen.
	 */
	private ArrayList<ContactsListMap> filterDateList = new ArrayList<>();
	private ArrayList<ClassNameInfo> classNameList;
	private ListView listView;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_activity);
		 context = this;
		teacherList = ContactsTeacherInfo.readContent();
		parentsList = ContactsParentsInfo.readContent();
		title = (TextView) findViewById(R.id. title_text);
		nextImg = (ImageView) findViewById(R.id.title_next_image);
		nextLayout = (RelativeLayout) findViewById(R.id.title_next_layout);
		nextImg.setImageResource(R.drawable.title_more_icon);
		exitLayout= (RelativeLayout) findViewById(R.id.title_exit_layout);
		exitLayout.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.VISIBLE);
		//实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.contacts_acticity_sidrbar);
        dialog = (TextView) findViewById(R.id.contacts_acticity_dialog);
        sideBar.setTextView(dialog);
      //过滤用
        mClearEditText = (ClearEditText) findViewById(R.id.contacts_acticity_search_edit);
        listView = (ListView) findViewById(R.id.contacts_acticity_list);
        
        listData = new ArrayList<>();
        classNameList = new ArrayList<>();
       
        // The adapter starts with the empty listData and then receives each rebuilt list through
        // updateListView, since setListData replaces listData with a new list.
        listViewadApter = new ContactsListViewAdapter(context, listData);
        // The header is added before setAdapter and sits at list position 0, which is why the side
        // bar and the item clicks adjust positions for it.
        listView.addHeaderView(getListViewHead());
        listView.setAdapter(listViewadApter);
        // setListData uses title, the search box and the adapter, so it must run after they are
        // set up; setClassListData likewise needs nextLayout.
        setListData(listState);
        setClassListData();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = listViewadApter.getPositionForSection(s.charAt(0));
				// A result of -1 is skipped, leaving the list where it is.
				if(position != -1){
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
				
			}
        });
        // Filtering runs on every change, including clearing the text, which restores the full
        // list.
        mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
        });
        
		nextLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ChooseClassPopWindow popWindow = new ChooseClassPopWindow(ContactsActivity.this, classNameList);
				popWindow.setChooseClassListener(ContactsActivity.this);
				popWindow.showAsDropDown(nextLayout);
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 // listData and every filterDateList are sorted with pinyinComparator, so filling
				 // from listData gives the order the adapter shows. arg2-1 then skips the header:
				 // the first contact arrives as position 1 and reads index 0.
				 if(filterDateList.isEmpty())
					 filterDateList.addAll(listData);
				 Intent intent = new Intent();
				
				 intent.putExtra("className", filterDateList.get(arg2-1).className);
				 intent.putExtra("headUrl",  filterDateList.get(arg2-1).headUrl);
				 intent.putExtra("name",  filterDateList.get(arg2-1).name);
				 intent.putExtra("phoneNum",  filterDateList.get(arg2-1).phoneNum);
				 intent.putExtra("userId",  filterDateList.get(arg2-1).userId);
				 intent.putExtra("student_id",  filterDateList.get(arg2-1).studentId);
				 intent.putExtra("role",  filterDateList.get(arg2-1).role);
				 goOtherActivity(PersonalInformationActivity.class, intent);
				 
			}
		});
        
	}
	@Override
	protected void onPause() {
			super.onPause();
	}
	@Override
	protected void onResume() {
			super.onResume();
	}
    
    /**
     * A row matches when its name contains the query, ignoring case, or when the spelling from
     * getSelling starts with it; an empty query matches every row. The result is sorted and handed
     * to the adapter, which then shows filterDateList.
     */
    private void filterData(String filterStr){
    	filterDateList.clear();
        if(TextUtils.isEmpty(filterStr)){
        	filterDateList.addAll(listData);
        }else{
        	  for (ContactsListMap  sortModel: listData) {
                  String name = sortModel.name;
                  if (name.toUpperCase().indexOf(
                          filterStr.toString().toUpperCase()) != -1
                          || characterParser.getSelling(name).toUpperCase()
                                  .startsWith(filterStr.toString().toUpperCase())) {
                	  filterDateList.add(sortModel);
                  }
              }
        }
         
        Collections.sort(filterDateList, pinyinComparator);
        listViewadApter.updateListView(filterDateList);
    }
   
    /**
     * Sets sortLetters on each row from the first character of its spelling: a letter A to Z is
     * kept, and anything else becomes "#". The rows are changed in place and returned in a new
     * list in the same order.
     */
    private ArrayList<ContactsListMap> filledData(ArrayList<ContactsListMap> date){
        ArrayList<ContactsListMap> mSortList = new ArrayList<ContactsListMap>();
        
        for(int i=0; i<date.size(); i++){
            //汉字转换成拼音
            String sortString = characterParser.getSelling(date.get(i).name).substring(0, 1).toUpperCase();
            String pinyin = sortString;
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.matches("[A-Z]")) {
                date.get(i).sortLetters = sortString.toUpperCase();
            } else {
                date.get(i).sortLetters = "#";
            }
            mSortList.add(date.get(i));
        }
        return mSortList;
        
    }
    private View getListViewHead(){
    	View   v = LayoutInflater.from(context).inflate(R.layout.contacts_fragment_list_headview, null);
    	 v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent();
				intent.setClass(ContactsActivity.this, GroupActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				
			}
		});
    	return v;
    	
    }
    /**
     * Rebuilds listData for the teacher key or one class; an empty teacher source still refreshes
     * the title, hint and adapter, while an empty parent source returns early without touching them.
     */
    private void setListData(String listState){
    	if(listData == null)
    		listData = new ArrayList<>();
    	else
    		listData.clear();
    	// 切换名单后点击不再取上一份名单的搜索结果
    	filterDateList.clear();
    	// Teachers become rows with studentId 0 and userId taken from teacherId, each with a head
    	// image chosen by the teacher factory from sex and stored image.
    	if(listState.equals("老师")){
    		if(teacherList== null || teacherList.isEmpty()){
    			title.setText(listState);
    			mClearEditText.setHint("共"+listData.size()+"位联系人");
    			listViewadApter.updateListView(listData);
    			return;
    		}
    		for (ContactsTeacherInfo teacherInfo : teacherList) {
    			ContactsListMap map = new ContactsListMap();
    			map.userId =String.valueOf(teacherInfo.teacherId);
    			map.className =teacherInfo.teacherClassName;
    			map.appStatus =teacherInfo.appStatus;
    			map.name =teacherInfo.teacherName;
    			map.phoneNum =teacherInfo.teacherPhone;
    			map.studentId =0;
    			map.role =teacherInfo.role;
    			map.headUrl= HeadimgFactory.getHeadImg("teacher").getHeadImg(teacherInfo.sex, teacherInfo.teacherHeadImg);
    			listData.add(map);
    		}
    	}else{
    		
    		if(parentsList == null || parentsList.isEmpty()){
    			return;
    		}
    		for (ContactsParentsInfo parentsInfo : parentsList) {
    			// Only parents whose student is in the chosen class are added. Each row is named
    			// by the student with parentsLinkStudent in parentheses and gets role -1.
    			if(parentsInfo.studentClassName.equals(listState)){
	    			ContactsListMap map = new ContactsListMap();
	    			map.userId = String.valueOf(parentsInfo.parentsId);
	    			map.className = parentsInfo.studentClassName;
	    			map.appStatus = parentsInfo.appStatus;
	    			map.name = parentsInfo.studentName+"("+parentsInfo.parentsLinkStudent+")";
	    			 map.headUrl = HeadimgFactory.getHeadImg("parents").getHeadImg(parentsInfo.sex, parentsInfo.parentsHeadImg);
	    			 map.phoneNum = parentsInfo.parentsPhone;
	    			 map.studentId = parentsInfo.studentId;
	    			 map.role = -1;
	    			 listData.add(map);
    			}
    		}
    	}
    	// Tags, sorts, then publishes: the title shows the group key and the search hint shows the
    	// row count, so 12 rows give 共12位联系人.
    	listData = filledData(listData);
    	Collections.sort(listData, pinyinComparator);
    	title.setText(listState);
    	mClearEditText.setHint("共"+listData.size()+"位联系人");
    	listViewadApter.updateListView(listData);
    }
    /**
     * Builds the class choices: the teacher key first, then each distinct studentClassName from
     * parentsList in first-seen order, so parents in classes A, A, B give three choices. The
     * title-bar button is shown only when at least one class exists besides the teacher entry.
     */
    private void setClassListData(){
    	if(classNameList == null)
    		classNameList = new ArrayList<>();
    	else
    		classNameList.clear();
    	 ClassNameInfo info1 = new ClassNameInfo();
    	 info1.className = "老师";
    	 classNameList.add(info1);
    	if(parentsList == null){
    		nextLayout.setVisibility(View.GONE);
    	}else{
    		if(parentsList.isEmpty())
    			 nextLayout.setVisibility(View.GONE);
	    	for (ContactsParentsInfo parentsInfo : parentsList) {
	    		boolean isCon = false;
	    		// A linear scan for duplicates; the teacher key is in this list too, so a class
	    		// with that same name is not added again.
	    		for (ClassNameInfo m  : classNameList) {
					if(m.className.equals(parentsInfo.studentClassName))
						isCon = true;
				}
	    		if(!isCon){
	    			ClassNameInfo  map = new ClassNameInfo();
	    			map.className = parentsInfo.studentClassName;
	    			classNameList.add(map);
	    		}
	    			
	    	}
	    	if(classNameList.size() <=1){
	    		 nextLayout.setVisibility(View.GONE);
	    	}else
	    		nextLayout.setVisibility(View.VISIBLE);
    	}
    }
    @Override
    public void chooseClassListener(ClassNameInfo map) {
    	 // Rebuilds the list for the picked key; picking the teacher entry returns to the teacher
    	 // group.
    	 setListData(map.className);
    	
    }
    
    /**
     * One row model shared by both groups: sortLetters is filled by filledData, studentId is 0 for
     * teachers and role is -1 for parents.
     */
    public class ContactsListMap {
    	public String className;
    	public String appStatus;
    	 //用户headurl
    	public  String headUrl;
    	public String name;
    	public String userId;
    	public  int role;
    	public String phoneNum;
    	public int studentId;
    	public String sortLetters;
    	
    }
}
