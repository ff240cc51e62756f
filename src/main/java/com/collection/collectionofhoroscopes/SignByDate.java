/*
 * Lets the user pick a horoscope system in a spinner and a date in a DatePicker, finds the
 * matching sign in a local SQLite database, then asks in a dialog whether to open that sign's
 * description. onCreate builds two maps from the parallel arrays: display name to date table, used
 * by the search methods, and display name to description table, used by the dialog. Each search
 * method writes the found sign into TitleName, which the dialog title and its Yes handler read, so
 * a search always runs before showDialog. Yes opens ListViewActivity when several description rows
 * match, otherwise ViewActivity with one file URL.
 */
package com.collection.collectionofhoroscopes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SignByDate extends Activity{
	/**
	 * Database file name and version passed to ExternalDbOpenHelper in onCreate.
	 */
	static final String DB_NAME_CREATE = "data.db";
	static final int DB_VERSION = 1;
	private SQLiteDatabase database;
	private ExternalDbOpenHelper dbOpenHelper;
	private Spinner spinner;

	/**
	 * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	 */
	static final int DIALOG_DATE = 1;
	
    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_TEXT1 = "text1";
    
    /**
     * Parallel arrays: index i of all three names the same horoscope, and the loop in onCreate
     * indexes the other two by GoroscopeList.length, so they must keep equal length and order.
     */
    String[] GoroscopeList;
    String[] TableDate;
    String[] TableNames;
    Map<String, Object> dateTableByName;
    Map<String, Object> tableByName;
    /**
     * Set only inside the search loops, so a query with no rows leaves the value from the previous
     * search, or null before any search.
     */
    private String TitleName;
    
    
    
    final Calendar calendar=Calendar.getInstance();
    
    /**
     * False when there is no active network, otherwise whether that network is connected or
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                                    getSystemService(Context.CONNECTIVITY_SERVICE);
         return cm.getActiveNetworkInfo() == null? false :
                cm.getActiveNetworkInfo().isConnectedOrConnecting();   
    	}
    
    /**
     * Arrays are filled here rather than in onCreate because the spinner adapter and the maps
     * built there read them.
     */
    public SignByDate() {
    	this.GoroscopeList = new String[] { 
    	        "Знаки Зодиака",
    	        "Восточный гороскоп",
    	        "Цветочный гороскоп",
    	        "Гороскоп Друидов",
    	        "Индийский гороскоп",
    	        "Славянский гороскоп",
    	        "Зороастрийский гороскоп",
    	        "Египетский гороскоп",
    	        "Гороскоп мифов"
    	};
    	
    	this.TableDate = new String[] { 
    	        "date_zodiak",
    	        "eastern",
    	        "date_flower",
    	        "date_druids",
    	        "date_indian",
    	        "date_slavic",
    	        "zoroastrian",
    	        "date_egyptian",
    	        "date_myths"
    	};
    	this.TableNames = new String[] { 
    	        "zodiak",
    	        "eastern",
    	        "flower",
    	        "druids",
    	        "indian",
    	        "slavic",
    	        "zoroastrian",
    	        "egyptian",
    	        "myths"
    	};
    }
    
     // создание диалогового окна
	protected Dialog onCreateDialog(int id) {
    switch (id) {
    case DIALOG_DATE:
    // Создаем AlertDialog, используя класс Builder
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
    // Заголовок
            adb.setTitle("Ваш знак " + TitleName);
    // Сообщение
            adb.setMessage("Хотите ли Вы просмотреть характеристики знака ?")
            .setCancelable(false)
    // Положительная кнопка
            .setPositiveButton("Да", new DialogInterface.OnClickListener() {
    // обработчик положительной кнопки
              public void onClick(DialogInterface dialog, int id) {
            	  // The spinner is read again at click time to choose the description table
            	  // through tableByName.
            	  String SelectedHoroscope = spinner.getSelectedItem().toString();
                  
            	  // LIKE with % on both sides matches any znak containing TitleName, so one sign
            	  // can match several rows and send the user to the list screen.
            	  Cursor filesCursor = database.query(tableByName.get(SelectedHoroscope).toString(), 
                          new String[] { 
                          BaseColumns._ID,
                         "file"}, 
                          "znak LIKE ?", 
                          new String[] { "%" + TitleName + "%" }, 
                          null, 
                          null, 
                          null);  	   
            		String url = "";
            	Intent intent = new Intent();
            	Bundle b = new Bundle();
            	// More than one row opens the list screen with the table name; zero or one row
            	// opens ViewActivity, and with zero rows url stays "".
            	if (filesCursor.getCount() >1) {
            		intent.setClass(getApplicationContext(),
                            ListViewActivity.class);
            		filesCursor.close();
            		b.putString("TitleName", TitleName);
            		b.putString("Table_Name", tableByName.get(SelectedHoroscope).toString());
            		
            		intent.putExtras(b);
            	
            	}
            	else {
            	// moveToFirst on an empty cursor leaves it after the last row, which the next
            	// check catches before reading column 1, the "file" column.
            	filesCursor.moveToFirst();
            	if (!filesCursor.isAfterLast()) {
            		url = filesCursor.getString(1);
            	}
            	filesCursor.close();
            	intent.setClass(getApplicationContext(),
                        ViewActivity.class);
            	b.putString("TitleName", TitleName);
            	b.putString("UrlName", url);
            		intent.putExtras(b);	
            	}
                   	
                startActivity(intent);
                  
              }
            })
    // Отрицательная кнопка
            .setNegativeButton("Нет", new DialogInterface.OnClickListener() {
    // обработчик отрицательной кнопки
              public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
              }
            });
            
    // Создаем окно
            return adb.create();
        }
    // Если ни один объект не соответствует,
    // то мы просто возвращаем null
        return null;
}

    /**
     * onCreateDialog builds the dialog only on the first showDialog(DIALOG_DATE), so the title is
     * set again here on every later showing.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
          super.onPrepareDialog(id, dialog);
          switch (id) {
          case DIALOG_DATE:
// обновляем текст в заголовке диалогового окна
          ((AlertDialog)dialog).setTitle("Ваш знак "+TitleName);
          break;
          }
    }
    
	
	protected void onResume() {
	    super.onResume();
	  }
	
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate did not get as far as creating the helper.
		if (dbOpenHelper != null)
			dbOpenHelper.close();
	}

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must be called before setContentView or Android throws, so window
        // setup comes first.
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Typeface digitalFont = Typeface.createFromAsset(getAssets(),
				"fonts/MTCORSVA.TTF");
         
        setContentView(R.layout.signbydate);
        TextView Header = (TextView) findViewById(R.id.textView1);
        Button BtBack = (Button) findViewById(R.id.button1);
        BtBack.setTypeface(digitalFont);
        Header.setTypeface(digitalFont);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, GoroscopeList);                   
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner1);
        spinner.setAdapter(adapter);
        spinner.setPrompt("Выберите нужный гороскоп");
        // Starts on index 0, the first GoroscopeList entry, which takes the day-and-month zodiac
        // search.
        spinner.setSelection(0);
        
        dateTableByName = new HashMap<String, Object>(); 
        tableByName = new HashMap<String, Object>();
        for (int i = 0; i < GoroscopeList.length; i++) {
        	dateTableByName.put(GoroscopeList[i], TableDate[i]);
        	tableByName.put(GoroscopeList[i], TableNames[i]);
        	}

        BtBack.setOnClickListener(new OnClickListener() {
		 	 public void onClick(View arg0) {	
		 		 finish();
		 	 }
		   });	
        
        
        // The database stays open for the life of the activity and is closed through the helper in
        // onDestroy.
        dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME_CREATE, DB_VERSION);
        database = dbOpenHelper.openDataBase();
        DatePicker dpResult = (DatePicker) findViewById(R.id.dpResult);
       
        Button SelectSign = (Button) findViewById(R.id.select_sign); 
        SelectSign.setOnClickListener(new OnClickListener() {
		 	 public void onClick(View arg0) {	
		         String SelectedHoroscope = spinner.getSelectedItem().toString();
		         String TableName;
		         // The entries whose date tables are "eastern" and "zoroastrian" are looked up by
		         // year only; the first entry uses SearchSignZodiak; every other entry uses
		         // SearchSignDayMonth.
		         if(SelectedHoroscope.contentEquals("Восточный гороскоп") || 
		        	SelectedHoroscope.contentEquals("Зороастрийский гороскоп")) {
		        	TableName = dateTableByName.get(SelectedHoroscope).toString();
		        	int mYear = dpResult.getYear(); 
		        	SearchSignYear(TableName, mYear);
		         }
		         else {
		        if (SelectedHoroscope.contentEquals("Знаки Зодиака")) {
		        	TableName = dateTableByName.get(SelectedHoroscope).toString();
		        	int mDay = dpResult.getDayOfMonth();
		        	// DatePicker months run 0 to 11, while the tables store 1 to 12; March gives
		        	// 2, stored as 3.
		        	int mMonth = dpResult.getMonth() + 1;
		        	SearchSignZodiak(TableName, mDay, mMonth);
		         }
		        else {
		        	TableName = dateTableByName.get(SelectedHoroscope).toString();
		        	int mDay = dpResult.getDayOfMonth();
		        	int mMonth = dpResult.getMonth() + 1;
		        	SearchSignDayMonth(TableName,mDay, mMonth);
		        	}
		        }
		             
		        // onPrepareDialog resets the title on every showing, so a dialog created by an
		        // earlier search still shows the new TitleName.
		        showDialog(DIALOG_DATE);  
		        }
		   });
     }
    
    /**
     * The first group matches a row whose start month equals mMonth with dd_start at most mDay, or
     * whose end month equals mMonth with dd_end at least mDay, but only when mm_start is less than
     * mm_end. The second group covers rows that start and end in the same month and needs both
     * bounds. For 25 March, a row 21.3 to 20.4 matches the first group, and a row 20.3 to 31.3
     * matches the second.
     */
    private void SearchSignDayMonth(String TableName,int mDay, int mMonth)
    {
    	Cursor friendCursor = database.query(TableName, new String[] { 
                BaseColumns._ID, "znak" }, 
        "(((dd_start <= " + mDay  + " AND mm_start = " + mMonth+") OR ( dd_end >= "+ mDay  + " AND mm_end = " + mMonth+")) AND mm_start < mm_end)"+
        " OR ((dd_start <= " + mDay  + " AND mm_start = " + mMonth+") AND ( dd_end >= "+ mDay  + " AND mm_end = " + mMonth+"))",
        
        null, 
        null, 
        null, 
        null);
    	friendCursor.moveToFirst();
    	if (!friendCursor.isAfterLast()) {
		     // Each row overwrites TitleName, so the last matching row wins.
		     do {
		  TitleName = friendCursor.getString(1);
		      } while (friendCursor.moveToNext());
		    }
    	friendCursor.close();
        
    }
    
    /**
     * Matches when the date falls on or after the start day in the start month, or on or before
     * the end day in the end month. For 25 March, a row 21.3 to 20.4 matches, while 19.2 to 20.3
     * does not because 20 is less than 25.
     */
    private void SearchSignZodiak(String TableName,int mDay, int mMonth)
    {
    	Cursor friendCursor = database.query(TableName, new String[] { 
                BaseColumns._ID, "znak" },
        "(mm_start = " + mMonth + " AND dd_start <= " + mDay+") OR (mm_end = " + mMonth + " AND dd_end >= "+mDay+")",
                null, 
                null, 
                null, 
                null);
    	friendCursor.moveToFirst();
    	if (!friendCursor.isAfterLast()) {
		     do {
		  TitleName = friendCursor.getString(1);
		      } while (friendCursor.moveToNext());
		    }
    	friendCursor.close();
        
    }
    
    /**
     * period_znakov is matched as text: mYear 1990 matches any row whose period text contains
     * "1990". Grouping by znak returns each sign once even when several period rows contain the
     * year.
     */
    private void SearchSignYear(String TableName,int mYear)
    {
    	Cursor friendCursor = database.query(TableName, new String[] { 
                BaseColumns._ID , "znak"}, 
        "period_znakov LIKE '%" + mYear + "%' ",
                null, 
                "znak", 
                null, 
                null);
    	friendCursor.moveToFirst();
    	if (!friendCursor.isAfterLast()) {
		     do {
		  TitleName = friendCursor.getString(1);
		      } while (friendCursor.moveToNext());
		    }
    	friendCursor.close();
    }
}
