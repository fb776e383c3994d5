/*
 * Wraps the quiz's SQLite file mqqq.sql, which holds question, answer and category lookups, a
 * result table with twenty question and answer slot pairs per attempt, and a game_data log whose
 * game_updated flag marks rows not yet synced. Every method goes through the static db handle, so
 * open() must have run first, and the adapter that called open() last supplies the connection.
 * Most lookups return a cursor already moved to its first row, and the caller closes it. The
 * scoring methods read a result row slot by slot, compare each stored answer with the correct
 * option, and append question ids to static strings in Share.
 */
package com.lordevia.kbc2015.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lordevia.kbc2015.Share;

public class DBAdapter
{
        /**
         * Static, so every instance shares it: open() on any adapter replaces it, and close() on
         * that adapter's helper leaves it pointing at a closed database.
         */
        private static SQLiteDatabase db;
        private static final String DATABASE_NAME = "mqqq.sql";
        private static final int DATABASE_VERSION = 1;
        private final Context context;
        private DatabaseHelper DBHelper;

    public DBAdapter(Context ctx)
        {
                this.context = ctx;
                DBHelper = new DatabaseHelper(context);
        }

   /**
    * onCreate builds no tables, so every table queried here must already be in the file, which
    * importdatabase copies to this same database path.
    */
   public static class DatabaseHelper extends SQLiteOpenHelper
        {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    /**
     * Opens or reuses the helper's connection and stores it in the shared field; returning this
     * allows new DBAdapter(ctx).open().
     */
    public DBAdapter open() throws SQLException
        {
                db = DBHelper.getWritableDatabase();
                return this;
        }
         
        /**
         * Closing the helper closes the connection that db holds, so later queries need another
         * open().
         */
        public void close()
        {
                DBHelper.close();
        }   
        

     /**
      * If no row matches, moveToFirst returns false and the returned cursor has no current row.
      */
     public Cursor getQuestion(int questionid) throws SQLException
     {
             Cursor mCursor =  db.rawQuery("select * from question where id='"+questionid+"'", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
     }
     
     
     /**
      * Matches on question_id, not id; the scoring methods read the correct option from this row.
      */
     public Cursor getAnswer(int questionid)throws SQLException
     {
          Cursor mCursor =  db.rawQuery("select * from answer where question_id='"+questionid+"'", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
     }

    /**
     * Opens and closes the connection itself, so the shared handle is closed afterwards. MAX(id)
     * read right after the insert is the new row's id, which identifies the row for
     * updateQuestion, updateAnswer and the scoring methods.
     */
    public int insertInsertIntoTest(String title,String date,String que) throws SQLException
    {
          open();
          db.execSQL("insert into result(title,date,questions) "+
                          "values(?,?,?)", new Object[]{title, date, que}); 
          
          Cursor mCursor = db.rawQuery("select MAX(id) from result",null);
          int maxid = 0;
          if (mCursor != null)
          {
              mCursor.moveToFirst();
              // A row was just inserted, so MAX(id) is not null and parseInt has a value to read.
              maxid =  Integer.parseInt(mCursor.getString(0));
              Log.e("","max : "+maxid);
              mCursor.close();
          }

          
        close();
          return maxid;
    }
    
    /**
     * Like resetResultTable, opens and closes its own connection, leaving the shared handle
     * closed.
     */
    public void deleteFromResult(int id)
    {
        open();
        db.execSQL("delete from result where id='"+id+"'"); 
        close();
    }
    
    public void resetResultTable()
    {
        open();
        db.execSQL("delete from result"); 
        close();
    }
    
    /**
     * The column name is built from position, so position 3 writes que3_id; positions 1 to 20
     * match the slots the scoring loops read. rawQuery runs the update only when the cursor is
     * stepped, which moveToFirst does here.
     */
    public Cursor updateQuestion(int question_id, int position,int id)throws SQLException
    {
         Cursor mCursor =  db.rawQuery("update result set que"+position+"_id="+question_id+" where id='"+id+"'", null);
        
            if (mCursor != null)
            {
                mCursor.moveToFirst();
            }
                return mCursor;
    }
    
    /**
     * Checks all twenty slots and returns the ansN value of the last slot whose queN_id equals
     * question_id, ignoring case, or 0 if none match. Example: que4_id is "17" and ans4 is "2", so
     * a call with "17" returns 2. The result row must exist, because reading an empty cursor
     * throws.
     */
    public int getParticularQuestionsResult(String question_id, String result_id)throws SQLException
    {
           int ans2 = 0;
             for(int i = 1; i<=20; i++)
             {
                 Cursor mCursor =  db.rawQuery("select que"+i+"_id from result where id=?", new String[]{result_id});
                 if (mCursor != null){
                     mCursor.moveToFirst();
                     if(question_id.equalsIgnoreCase(mCursor.getString(0)))
                     {
                         Cursor mCursor1 =  db.rawQuery("select ans"+i+" from result where id=?", new String[]{result_id});
                         if (mCursor1 != null)
                         {
                             mCursor1.moveToFirst();
                             ans2 = Integer.parseInt(mCursor1.getString(0));
                             mCursor1.close();
                         }
                     }
                     mCursor.close();
                 }
             }
             return ans2;
    }
    
    /**
     * Same pattern as updateQuestion: position 5 writes ans5, and stepping the cursor runs the
     * update.
     */
    public Cursor updateAnswer(int answer, int position,int id)throws SQLException
    {
         Cursor mCursor =  db.rawQuery("update result set ans"+position+"="+answer+" where id='"+id+"'", null);
        
            if (mCursor != null)
            {
                mCursor.moveToFirst();
            }
                return mCursor;
    }
    
    public Cursor getResults()throws SQLException
    {
          Cursor mCursor =  db.rawQuery("select * from result", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
    }
    
    
    /**
     * For each of the twenty slots, the correct option is the first character of the answer row's
     * third column, compared with the stored ansN. Example: that column starts with "3" and ans7
     * is "3", so slot 7 counts as correct. Share.correct_question and Share.all_question are only
     * appended to here and never cleared, so repeated calls keep growing them.
     */
    public int getTotalCorrectAnswer(String result_id) throws SQLException
    {
            Cursor mCursor1,mCursor2,mCursor3;
            String question_id;
            int ans1 = 0,ans2 = 0,counter=0;
            
            for(int i = 1; i<=20; i++)
            {
                mCursor1 =  db.rawQuery("select que"+i+"_id from result where id= ?",new String[]{result_id});
                if(mCursor1!=null)
                {
                    mCursor1.moveToFirst();
                    question_id = mCursor1.getString(0);
                    // queN_id must hold a number, because parseInt throws otherwise.
                    mCursor2 = getAnswer(Integer.parseInt(question_id));
                    if (mCursor2 != null)
                    {
                        mCursor2.moveToFirst();
                        // the stored answer starts with its option number
                        ans1 = Integer.parseInt(mCursor2.getString(2).substring(0,1)); 
                    }
                    mCursor2.close();
                    
                    mCursor3 =  db.rawQuery("select ans"+i+" from result where id= ?",new String[]{result_id});
                    if (mCursor3 != null)
                    {
                        mCursor3.moveToFirst();
                                ans2 = Integer.parseInt(mCursor3.getString(0));   
                 }
                    mCursor3.close();
                   
                    
                    if(ans1 ==ans2)
                    {
                        Share.correct_question +=question_id+" ";
                        counter++;
                    }
                     
                     // The last slot gets no trailing space, so all_question ends up as twenty
                     // space-separated ids.
                     if(i==20)
                         Share.all_question +=question_id;
                     else
                         Share.all_question +=question_id+" ";
                }
                mCursor1.close();
            } 
           
            return counter;
    }
    
    /**
     * Mirrors getTotalCorrectAnswer but counts the slots whose stored answer differs from the
     * correct option, and appends only to Share.incorrect_question. For the same row, the two
     * counts add up to 20.
     */
    public int getTotalIncorrectAnswer(String result_id) throws SQLException
    {
            Cursor mCursor1,mCursor2,mCursor3;
            String question_id;
             int ans1 = 0,ans2 = 0,counter=0;
             Cursor mCursor4 =  db.rawQuery("select * from result where id = ?",new String[]{result_id});
             if (mCursor4 != null){
                 mCursor4.moveToFirst();

            for(int i = 1; i<=20; i++)
            {
                mCursor1 =  db.rawQuery("select que"+i+"_id from result where id= ?", new String[]{result_id});
                if(mCursor1!=null)
                {
                    mCursor1.moveToFirst();
                    question_id =  mCursor1.getString(0);
                    mCursor2 = getAnswer(Integer.parseInt(question_id));
                    if (mCursor2 != null)
                    {
                        mCursor2.moveToFirst();
                                ans1 = Integer.parseInt(mCursor2.getString(2).substring(0,1));
                    }
                    mCursor2.close();
                    
                    mCursor3 =  db.rawQuery("select ans"+i+" from result where id= ?", new String[]{result_id});
                    if (mCursor3 != null)
                    {
                        mCursor3.moveToFirst();
                                ans2 = Integer.parseInt(mCursor3.getString(0));   
                    }
                    mCursor3.close();
                    
                    
                    if(ans1 !=ans2)
                    {
                        Share.incorrect_question += question_id+" ";
                        counter++;
                    }
                }
                mCursor1.close();
             }
             mCursor4.close();
            }
             return counter;
    }
    
    /**
     * Stores a finished game with game_updated '0', marking it unsynced until update_sync_data
     * sets '1'. It returns MAX(game_id) as the new game's id for getgameonedata. It opens the
     * connection but does not close it.
     */
    public int insertInsertIntogamedata(String date,String point,String duration,String no_of_question, String quit,String categoryid) throws SQLException
    {
          open();
          db.execSQL("insert into game_data( game_datetime , game_point , game_duration , game_question , game_quite,game_category,game_updated) "+
                          "values(?,?,?,?,?,?,'0' )", new Object[]{date, point, duration, no_of_question, quit, categoryid}); 
        String query="SELECT MAX(game_id) FROM game_data";
        Cursor mCount = db.rawQuery(query, null);
        mCount.moveToFirst();
        int count = mCount.getInt(0);
        mCount.close();
          return count;
    }
    public Cursor getgamedata()throws SQLException
    {
         // One row of totals: game count, questions, points, count of non-null game_quite, total
         // duration in seconds, then game_datetime from one row. Durations are HH:MM:SS, so
         // '00:02:30' adds 150. IFNULL turns the sums of an empty table into 0.
         Cursor mCursor =  db.rawQuery("select COUNT(game_id),IFNULL( SUM(game_question),0) ,IFNULL(SUM(game_point),0),COUNT(game_quite),IFNULL(SUM(strftime('%s', game_duration)-strftime('%s', '00:00:00')),0)" +
                                       "  ,IFNULL(game_datetime,0)   from game_data ", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
    }
    
    public Cursor getCategory()throws SQLException
    {
         Cursor mCursor =  db.rawQuery("select * from category", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
    }
    
    /**
     * tablename goes into the SQL unchanged and must name a table with an id column.
     */
    public int total_ques_no(String tablename)throws SQLException
    {
        String query="select count(id) from " + tablename;
        Cursor mCount = db.rawQuery(query, null);
        mCount.moveToFirst();
        int count = mCount.getInt(0);
        mCount.close();
          return count;
    }
    
    public int total_category()throws SQLException
    {
        String query="select count(category_id) from category";
        Cursor mCount = db.rawQuery(query, null);
        mCount.moveToFirst();
        int count = mCount.getInt(0);
        mCount.close();
          return count;
    }
    
    /**
     * Reading an empty cursor throws, so id must be an existing category_id.
     */
    public String category_name(int id)throws SQLException
    {
        String query="select category_name from category where category_id="+id;
        Cursor mCount = db.rawQuery(query, null);
        mCount.moveToFirst();
        String count = mCount.getString(0);
        mCount.close();
          return count;
    }
    
    /**
     * Same lookup as getQuestion(int), against a table chosen by name.
     */
    public Cursor getQuestion(int questionid,String tablename) throws SQLException
    {
             Cursor mCursor =  db.rawQuery("select * from "+tablename+" where id='"+questionid+"'", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
    }
    
    /**
     * Unlike getAnswer(int), this reads only the correct_ans column of the question's own row.
     */
    public Cursor getAnswer(int questionid,String tablename)throws SQLException
    {
          Cursor mCursor =  db.rawQuery("select correct_ans from "+tablename+" where id='"+questionid+"'", null);
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
    }
    public Cursor getgameonedata(int insert_id)
    {
        Cursor mCursor =  db.rawQuery("select * from game_data where game_id="+insert_id, null);
     
         if (mCursor != null)
         {
             mCursor.moveToFirst();
         }
             return mCursor;
    }
    public String quite_game()throws SQLException
    {
        
        // Counts only games whose game_quite is exactly 'quit', unlike COUNT(game_quite) in
        // getgamedata, which counts any non-null value.
        Cursor mCount = db.rawQuery("select COUNT(game_id)   from game_data where game_quite='quit'", null);
        mCount.moveToFirst();
        String count = mCount.getString(0);
        mCount.close();
          return count;
    }
    // for sync
    public Cursor getupdatedata()
    {
        // Returns the rows not yet marked by update_sync_data, with the flag as the first column.
        Cursor mCursor =  db.rawQuery("SELECT game_updated, game_category, game_id, game_datetime, game_point, game_duration, game_question, game_quite FROM game_data where game_updated='0'", null);
        
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
            return mCursor;
    }
    public void update_sync_data(int gameid) throws SQLException
    {
          // Stepping the cursor runs the update; the cursor is then closed.
          Cursor mCursor =  db.rawQuery("update game_data set game_updated='1'  where game_id="+gameid, null);
          
              if (mCursor != null)
              {
                  mCursor.moveToFirst();
                  mCursor.close();
              }
    }
    
    /**
     * Same totals as getgamedata, limited to one game_category.
     */
    public Cursor getgamedata_category(String catid)throws SQLException
    {
       
         Cursor mCursor =  db.rawQuery("select COUNT(game_id),IFNULL( SUM(game_question),0) ,IFNULL(SUM(game_point),0),COUNT(game_quite),IFNULL(SUM(strftime('%s', game_duration)-strftime('%s', '00:00:00')),0)" +
                                       "  ,IFNULL(game_datetime,0)   from game_data where game_category=?", new String[]{catid});
         
             if (mCursor != null)
             {
                 mCursor.moveToFirst();
             }
                 return mCursor;
    }
    
    public String quite_game_category(String catid)throws SQLException
    {
        
        Cursor mCount = db.rawQuery("select COUNT(game_id)   from game_data where game_quite='quit' and  game_category=?", new String[]{catid});
        mCount.moveToFirst();
        String count = mCount.getString(0);
        mCount.close();
          return count;
    }
}
