package gian.stepwells.StepwellAtlasMobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one SQLite table of stepwell rows. Call open() before any other method: until then
 * db is null. Call close() when done.
 */
public class StepwellAtlasMobileDBAdapter
{
	// Table name
    private static final String DATABASE_TABLE = "mainTable";
    
    // Database name
    private static final String DATABASE_NAME = "StepwellAtlasMobileDatabase.db";
    
    // The primary key
    public static final String KEY_ID = "_id";
    
    // Latitude column index
    public static final int LAT_COLUMN = 1;
    
    // Longitude column index
    public static final int LNG_COLUMN = 2;
    
    // Nation column index
    public static final int NAT_COLUMN = 3;
    
    // National identifier of the sundial column index
    public static final int NAT_ID_COLUMN = 4;

    // Accuracy index
    public static final int ACC_COLUMN = 5;
    
    // Photo counter column index
    public static final int PHOTO_COLUMN = 6;
    
    // Pin index
    public static final int PIN_COLUMN = 7;
    
    // Key strings
    private static final String KEY_LAT = "LAT";
    private static final String KEY_LNG = "LNG";
    private static final String KEY_NAT = "NATION";
    private static final String KEY_NAT_ID = "NAT_ID";    
    private static final String KEY_ACC = "ACC";
    private static final String KEY_PHOTO = "PHOTO";
    private static final String KEY_PIN = "PIN";
    
	// Database version.
    private static final int DATABASE_VERSION = 43;
    
    // Database creation. NATION and NAT_ID together are unique; duplicate rows are ignored.
    private static final String DATABASE_CREATE =
        "create table " + DATABASE_TABLE + " (_id integer primary key autoincrement, "
    								+ "LAT double, "        
            						+ "LNG double, "
            						+ "NATION string, "
            						+ "NAT_ID integer, "
            						+ "ACC float, "
            						+ "PHOTO integer, "
            						+ "PIN integer, "            						            						
            						+ "UNIQUE( " + KEY_NAT + " , " +  KEY_NAT_ID + " )"
            						+ "  ON CONFLICT IGNORE"            						
            						+ ");";    
    
    // The database context
    private final Context context; 
    
    // Declare an instance of the class containing the method onCreate and onUpgrade
    private myDbHelper dbHelper;
    
    // The database
    private SQLiteDatabase db;

    /* 
     * 
     * An instance od the adapter is created passing to it a context
     *     
     */ 
    public StepwellAtlasMobileDBAdapter(Context context) 
    { 
        this.context = context;        
        // Creating the helper opens nothing yet. Raising DATABASE_VERSION makes onUpgrade drop the
        // table, so every stored row is lost on the next open.
        dbHelper = new myDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    
    /** 
     * Open the database, creating it if it does not exist yet.
     *  
     * @return this (self reference, allowing this to be chained in an 
     *         initialization call), or null if the database could not be opened
     */ 
    public StepwellAtlasMobileDBAdapter open() throws SQLException 
    {
    	// We create a sort of shortcut to the database
    	try
    	{
            // Creates the file through onCreate on first use, or runs onUpgrade when the stored
            // version differs from DATABASE_VERSION.
            db = dbHelper.getWritableDatabase();
    	}
    	catch( SQLiteException ex )
    	{
    		// On failure db stays unset and the caller gets null instead of an exception, so
    		// callers must test the result before using the adapter.
    		return null;
    	}
        
        return this; 
    } 

    /** 
     * Close the database 
     */ 
    public void close() 
    { 
        // After this the handle is closed; open() has to run again before any further query or
        // insert.
        db.close(); 
    }
    
    
    /**
     * Run query
     * 
     * @return Cursor over all the requested values
     */
    public synchronized Cursor query( String inTable,
    								String[] columns,
									String selection,
									String[] selectionArgs,
									String groupBy,
									String having,
									String orderBy )
	{
    	// Query and return the result
    	return db.query(inTable, columns, selection, selectionArgs, groupBy, having, orderBy );
	}
    
    
    /**
     * Insert a new sundial into the database. 
     * @param the latitude and longitude
     * @return the row ID of the newly inserted row, or -1 if an error occurred.
     */
    public long insertEntry(LatLng inLatLng)
    {
    	// Check that the entry is not already in the database
    	if(getNOfEntries(inLatLng) != 0) return -1;
        
        // Create the values to insert
    	ContentValues initialValues = new ContentValues();
        
    	// Insert a new location
    	initialValues.put(KEY_LAT, inLatLng.latitude );
        // This row leaves NATION and NAT_ID null. SQLite treats nulls as distinct in a UNIQUE
        // constraint, so the table would accept a repeat here. That is why the coordinate count is
        // checked first and -1 is returned when a match exists.
        initialValues.put(KEY_LNG, inLatLng.longitude );

    	// Insert it into the database 
        return db.insert(DATABASE_TABLE, null, initialValues); 
    }
    

    /**
     * Insert a new sundial into the database. 
     * @param the latitude, the longitude and the nation to which the sundial belongs to
     * @return the row ID of the newly inserted row, or -1 if an error occurred.
     */
    public long insertEntry(LatLng inLatLng, String nation, int natId)
    {
    	// Create the values to insert
    	ContentValues initialValues = new ContentValues();
    		    	
    	// Include the latitude, longitude and nation in the content list
    	initialValues.put(KEY_LAT, inLatLng.latitude );
        // NATION plus NAT_ID is the unique key. A second insert with the same pair is ignored, and
        // the first row keeps its coordinates.
        initialValues.put(KEY_LNG, inLatLng.longitude );        
        initialValues.put(KEY_NAT, nation );
        initialValues.put(KEY_NAT_ID, natId );

        // Insert a new row in the database with those values. Ignore if another row exists where the unique keys equal
        return db.insertWithOnConflict(DATABASE_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);

    }
    
    /**
     * Insert a new sundial into the database. 
     * @param the latitude, the longitude, the nation and it identifier to which the sundial belongs to and the accuracy
     * @return the row ID of the newly inserted row, or -1 if an error occurred.
     */
    public long insertEntry(LatLng inLatLng, String nation, int natId, float thisAccuracy)
    {
    	// Create the values to insert
    	ContentValues initialValues = new ContentValues();
    		    	
    	// Include the latitude, longitude and nation in the content list
    	initialValues.put(KEY_LAT, inLatLng.latitude );
        initialValues.put(KEY_LNG, inLatLng.longitude );        
        initialValues.put(KEY_NAT, nation );
        initialValues.put(KEY_NAT_ID, natId );
        initialValues.put(KEY_ACC, thisAccuracy );

        // Insert it into the database. Ignore if another row exists where the unique keys equal
        return db.insertWithOnConflict(DATABASE_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);

    }

    /**
     * Insert a new sundial into the database. 
     * @param the latitude, the longitude, the nation and it identifier to which the sundial belongs to, the accuracy and the photo counter
     * @return the row ID of the newly inserted row, or -1 if an error occurred.
     */
    public long insertEntry(LatLng inLatLng, String nation, int natId, float thisAccuracy, int photoCounter)
    {
    	// Create the values to insert
    	ContentValues initialValues = new ContentValues();
    		    	
    	// Include the latitude, longitude and nation in the content list
    	initialValues.put(KEY_LAT, inLatLng.latitude );
        initialValues.put(KEY_LNG, inLatLng.longitude );        
        initialValues.put(KEY_NAT, nation );
        initialValues.put(KEY_NAT_ID, natId );
        initialValues.put(KEY_ACC, thisAccuracy );
        initialValues.put(KEY_PHOTO, photoCounter );

        // Insert it into the database. Ignore if another row exists where the unique keys equal
        return db.insertWithOnConflict(DATABASE_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);

    }
    
    
    /**
     * Insert a new sundial into the database. 
     * @param the latitude, the longitude, the nation and it identifier to which the sundial belongs to, the accuracy, the photo counter and the pin
     * @return the row ID of the newly inserted row, or -1 if an error occurred.
     */
    public long insertEntry(LatLng inLatLng, String nation, int natId, float thisAccuracy, int photoCounter, int thisPin)
    {
    	// Create the values to insert
    	ContentValues initialValues = new ContentValues();
    		    	
    	// Include the latitude, longitude and nation in the content list
    	initialValues.put(KEY_LAT, inLatLng.latitude );
        // Each shorter overload sets fewer columns. Columns it does not put stay null in the new
        // row.
        initialValues.put(KEY_LNG, inLatLng.longitude );        
        initialValues.put(KEY_NAT, nation );
        initialValues.put(KEY_NAT_ID, natId );
        initialValues.put(KEY_ACC, thisAccuracy );
        initialValues.put(KEY_PHOTO, photoCounter );
        initialValues.put(KEY_PIN, thisPin );

        // Insert it into the database. Ignore if another row exists where the unique keys equal
        return db.insertWithOnConflict(DATABASE_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
    }
    
    
    /**
     * Delete the sundial with the given rowId
     *  
     * @param rowId id of sundial to delete 
     * @return true if deleted, false otherwise 
     */ 
    public boolean removeEntry(long rowId) 
    {         
    	// Search for the row identification
        return db.delete(DATABASE_TABLE, KEY_ID + "=" + rowId, null) > 0; 
    }
    
    
    /**
     * Delete all the sundials
     *  
     * @return true if deleted, false otherwise 
     */ 
    public boolean removeAllEntries() 
    {         
    	// Remove all the records in the database
        return db.delete(DATABASE_TABLE, "1", null) > 0; 
    }
    
    

    /**
     * Return all the sundials in the database with their location
     * 
     * @return a list of all the sundial locations
     */
    public List<Stepwell> getAllEntries()
    {
    	// The key and location only
        String[] columns = new String[] 
    	{
        		KEY_ID,        		
        		KEY_LAT,
        		KEY_LNG
    	};
        
        // Search 'though all keys in the database
        Cursor allEntries = db.query(DATABASE_TABLE, columns, null, null, null, null, null);
        List<Stepwell> dialList = new ArrayList<Stepwell>();

        // getDouble reads by position. LAT_COLUMN and LNG_COLUMN hold only while the projection
        // lists _id, LAT, LNG in that order.
        if( allEntries.moveToFirst() )
        {
        	do
            {        		
        		// Add new entry
        		double newLat = allEntries.getDouble(LAT_COLUMN);
        		double newLng = allEntries.getDouble(LNG_COLUMN);

        		dialList.add( new Stepwell(new LatLng( newLat, newLng)) );
            }
        	while( allEntries.moveToNext() );
        }

        // Close the cursor
    	allEntries.close();

        // An empty table gives an empty list, never null.
        return dialList;
    }
    
    
    /**
     * Returns coordinates corresponding to the given row number 
     *  
     * @return the coordinates stored in the row
     * @throws SQLException if no row with the given id exists
     */
    public LatLng getEntry(long rowId) throws SQLException
    {
        String[] columns = new String[] 
    	{
        		KEY_ID,        		
        		KEY_LAT,
        		KEY_LNG,
    	};
        
        // rowId is a long, so concatenating it into the selection needs no quoting. Since _id is
        // in the projection, distinct cannot merge rows.
        Cursor cursor = db.query(true, DATABASE_TABLE, columns,
        						KEY_ID + "=" + rowId, 
                                null, null, null, null, null);
        // No matching row ends in an SQLException after the cursor is closed, never in a null
        // return.
        if( (cursor.getCount() == 0) || !cursor.moveToFirst() ) 
        {
        	cursor.close();

        	throw new SQLException("No dial found for row: " + rowId);
        }
        
        // Uses the same column positions as getAllEntries, so the projection order above must
        // match.
        double lat = Double.valueOf(cursor.getString(LAT_COLUMN));
        double lng = Double.valueOf(cursor.getString(LNG_COLUMN));
        
        // Close the cursor
    	cursor.close();

        return new LatLng(lat, lng);
    }
    
    
    /**
     * Returns the number of sundials at the given location 
     * 
     * @param the coordinates
     *  
     * @return number of location entries in the database
     */
    public int getNOfEntries(LatLng inLatLng) throws SQLException
    {
        String[] columns = new String[] 
    	{
        		KEY_ID,        		
        		KEY_LAT,
        		KEY_LNG,
    	};
        
        // The doubles go into the SQL in Java's string form, e.g. 23.5 and 72.1 give "LAT=23.5 AND
        // LNG=72.1". Only rows whose stored values compare exactly equal are counted.
        String selection = KEY_LAT + "=" +  inLatLng.latitude + " AND " + KEY_LNG + "=" +  inLatLng.longitude; 

        // Count the records with this lat and long (it should only give a value of 1)
        Cursor cursor = db.query(true, DATABASE_TABLE, columns, selection, null, null, null, null, null);
        
        // 0 when nothing matches; the single-argument insertEntry depends on that value.
        int nOfEntries = cursor.getCount();
        
        // Close the cursor
    	cursor.close();

        return( nOfEntries );
    }
 
    
    /**
     * Returns  the number of records (sundials) in the database 
     *   
     * @return number of records in the database
     */
    public int getNOfRecords()
    {
    	// Check that the database is not null
    	if(db == null) Log.i("getNOfRecords", "db is null");
        // The projection only narrows the columns; every row in the table is counted.
        String[] columns = new String[] 
    	{
        		KEY_ID,        		
        		KEY_LAT,
        		KEY_LNG,
    	};
        
        // return the number of records
        Cursor cursor = db.query(DATABASE_TABLE, columns, null, null, null, null, null);
        
        int nOfRecords = cursor.getCount();
        
        // Close the cursor
    	cursor.close();
    	
        // 0 for an empty table.
        return nOfRecords;
    }
    
    
    /** 
     * Helper that creates and upgrades the database
     */
    private static class myDbHelper extends SQLiteOpenHelper 
    { 
        /**
         * Passing a null factory uses the default cursor factory.
         */
        public myDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
        {         
            super(context, name, factory, version);   
            
        } 
        
        // Called when no database exists in disk and the helper class needs 
        // to create a new one. 
        @Override 
        public void onCreate(SQLiteDatabase _db) 
        { 
            // Runs only when the file does not exist yet, or after onUpgrade has dropped the
            // table.
            _db.execSQL(DATABASE_CREATE); 
        } 

        // Called when there is a database version mismatch meaning that 
        // the version of the database on disk needs to be upgraded to 
        // the current version. 
        @Override 
        public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) 
        { 
            // Log the version upgrade. 
            Log.w("TaskDBAdapter", "Upgrading from version " + 
                                   oldVersion + " to " + 
                                   newVersion + ", which will destroy all old data");                       
            
            // Delete all the old data
            _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            // Create a new version
            onCreate(_db);        

        } 
    }     
}
