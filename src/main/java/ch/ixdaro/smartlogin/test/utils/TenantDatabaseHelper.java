/*
 * Keeps per-user login records in an SQLCipher database that is opened with a passphrase, together
 * with a second table that counts failed attempts for each userId. initialize must run once before
 * getInstance returns anything but null, and later initialize calls are ignored. insertObject and
 * deleteObject write to both tables, so each user row is paired with a counter row. The update
 * methods change the policy, the password and the fingerprint flag, and getAll reads the rows back
 * as models sorted by userId.
 */
package ch.ixdaro.smartlogin.test.utils;

import android.content.ContentValues;
import android.content.Context;

import ch.ixdaro.smartlogin.test.models.TenantModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class TenantDatabaseHelper {
	private static final String TableName = "user";
	private static final String failedCounterTableName = "fpcounter"; 


	private SQLiteDatabase dataBase;

	private static TenantDatabaseHelper databaseHelper;

	private TenantDatabaseHelper(Context context, File databaseFile, String passphrase) {
		// The SQLCipher native libraries must be loaded before any database can be opened.
		SQLiteDatabase.loadLibs(context);

		// mkdirs creates the whole path as directories, and delete then removes the last one. This
		// leaves the parent directories in place, so openOrCreateDatabase can create the file
		// there.
		if(!databaseFile.exists()){
			databaseFile.mkdirs();
			databaseFile.delete();
		}

		dataBase = SQLiteDatabase.openOrCreateDatabase(databaseFile, passphrase, null);


		createObject(new String[]{"userId",
				"tenantId",
				"passwordPolicy",
				"password",
				"isFingerprintEnabled"});

	}
	public static void initialize(Context context, File databaseFile, String passphrase)
	{
		if(databaseHelper == null) {
			databaseHelper = new TenantDatabaseHelper(context,databaseFile,passphrase);
		}
	}
	public static TenantDatabaseHelper getInstance()
	{
		return databaseHelper;
	}
	/**
	 * Arrays.toString turns {"userId","tenantId"} into "[userId, tenantId]". Removing the brackets
	 * gives "create table user(userId, tenantId)", so the columns have no types.
	 */
	public void createObject( String[] fields) {
		if (!isTableExists(TableName)) {
			String colums = Arrays.toString(fields);
			String sql = "create table " + TableName + "(" + colums.substring(1, colums.length() - 1) + ")";
			dataBase.execSQL(sql);
		}

		if(!isTableExists(failedCounterTableName)) {
			String sql = "CREATE TABLE " + failedCounterTableName
					+ " (userId TEXT NOT NULL, "
					+ "failedAttempts INTEGER NOT NULL DEFAULT 0);";

			dataBase.execSQL(sql);
		}
	}
	/**
	 * Querying a table that does not exist throws, and the catch turns that into false.
	 */
	private boolean isTableExists(String tableName) {
		boolean isExist = false;
		try {
			Cursor cursor = dataBase.query(tableName, null, null, null, null, null, null);
			isExist = true;
		} catch (Exception ex) {
			isExist = false;
		}

		return isExist;
	}

	/**
	 * The five placeholders must match the count and order of columnNames and getArray. The
	 * counter row that follows starts at the column default of 0.
	 */
	public void insertObject(TenantModel tenantModel){
		String columns =  Arrays.toString(tenantModel.columnNames());
		String sql = "insert into " + TableName + "(" + columns.substring(1,columns.length()-1) + ")"+ "values"+"( ?, ?,?,?,?)";
		dataBase.execSQL(sql, tenantModel.getArray());


		ContentValues values = new ContentValues();
		values.put("userId", tenantModel.getUserId());
		dataBase.insert(failedCounterTableName, null,values);

	}
	/**
	 * The return value reflects only whether the user row was deleted; the result of deleting the
	 * counter row is ignored.
	 */
	public boolean deleteObject(String mObjectId){
		dataBase.delete(failedCounterTableName , "userId" + "= ?" , new String[]{mObjectId});
		return dataBase.delete(TableName , "userId" + "= ?" , new String[]{mObjectId}) > 0;
	}
	public void deleteAllObject(){
		dataBase.delete(TableName, null, null);
		dataBase.delete(failedCounterTableName, null, null);
	}
	/**
	 * A password is kept only under the "fingerprint" policy; any other policy stores an empty
	 * string.
	 */
	public boolean updateObject(TenantModel tenantModel){

		ContentValues dataToInsert = new ContentValues();
		dataToInsert.put("passwordPolicy",tenantModel.getPasswordPolicy());
		if(tenantModel.getPasswordPolicy().equals("fingerprint")) {
			dataToInsert.put("password", String.valueOf(tenantModel.getEncryptedPassword()));
		} else {
			dataToInsert.put("password", "");
		}
		// the flag is stored inverted: 0 when enabled, 1 when disabled
		dataToInsert.put("isFingerprintEnabled" + " ", (tenantModel.isFingerprintEnabled())?0:1);
		String whereClause = "userId" + "= ?";
		return dataBase.update(TableName, dataToInsert, whereClause, new String[]{tenantModel.getUserId()})>0;
	}
	/**
	 * Once the count equals the threshold, nothing is written and true is returned, so the count
	 * stays there. If the user has no counter row, the current value reads as 0 and the update
	 * matches no row, so the method returns false.
	 */
	public boolean incrementFailedAttempts(String userId){
		int currentValue = getFailedAttempts(userId);
		if(currentValue != Constants.FP_FAILED_ATTEMPTS_THRESHOLD)
		{
			return setFailedAttempts(userId, currentValue + 1);
		}
		return true;
	}
	public boolean setFailedAttempts(String userId, int attempts){
		ContentValues dataToInsert = new ContentValues();
		dataToInsert.put("failedAttempts",attempts);
		return dataBase.update(failedCounterTableName, dataToInsert, "userId" + "= ?" , new String[]{userId})>0;
	}
	public boolean resetFailedAttempts(String userId){
		return setFailedAttempts(userId,0);
	}
	/**
	 * Returns 0 when the user has no counter row.
	 */
	public int getFailedAttempts(String userId){
		Cursor cursor = dataBase.query(failedCounterTableName, new String[]{"failedAttempts"}, "userId" + "= ?", new String[]{userId}, null, null, null);
		if(cursor.moveToFirst())
		{
			int value = cursor.getInt(0);
			cursor.close();
			return value;
		}
		return 0;
	}
	/**
	 * The policy is switched together with the flag: "fingerprint" when enabled, "password" when
	 * disabled. The stored password is left untouched.
	 */
	public boolean updateFingerprint(String userId, boolean fingerprintEnabled)
	{
		ContentValues dataToInsert = new ContentValues();
		dataToInsert.put("isFingerprintEnabled", (fingerprintEnabled)?0:1);
		dataToInsert.put("passwordPolicy",(fingerprintEnabled)? "fingerprint" : "password");
		String whereClause = "userId" + "= ?";
		return dataBase.update(TableName, dataToInsert, whereClause, new String[]{userId})>0;
	}
	

	public int getCount() {
		Cursor cursor = dataBase.query(TableName, null, null, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * A null userIds list returns every row; otherwise only rows whose userId is in the list are
	 * returned. The column indexes follow the creation order in the constructor (userId, tenantId,
	 * passwordPolicy, password, isFingerprintEnabled).
	 */
	public ArrayList<TenantModel> getAll(List<String> userIds) {
		Cursor cursor = dataBase.query(TableName, null, null, null, null, null, null);
		ArrayList<TenantModel> objects = new ArrayList<>();


		if (cursor != null) {
			while (cursor.moveToNext()) {
				final String user = cursor.getString(0);
				if (userIds == null || userIds.contains(user)) {
					TenantModel object = new TenantModel(cursor.getString(0), //user
							cursor.getString(1), //tenant
							cursor.getString(2), //policy
							cursor.getString(3).toCharArray(), //password
							cursor.getInt(4) //fingerprintenabled
					);
					// For fingerprint users, the stored password value is copied into the
					// encrypted-password field of the model.
					if (object.getPasswordPolicy().equals("fingerprint")) {
						object.setEncryptedPassword(object.getPassword() );
					}
					objects.add(object);
				}
			}
			cursor.close();
		}

		// Sorts by lexicographic string order, so "10" comes before "9".
		Collections.sort(objects, new Comparator<TenantModel>() {
			@Override
			public int compare(TenantModel item1, TenantModel item2) {
				return item1.getUserId().compareTo(item2.getUserId());
			}
		});
		return objects;
	}
}
