/*
 * Saves a whole UserEntity in a transaction: kind 0 goes through the DAO's INSERT OR REPLACE
 * adapter, any other kind through the update adapter that matches by uid. If the adapter throws,
 * the transaction ends without success and the write is rolled back.
 */
package com.tordabex.name.database.dao

import com.tordabex.name.database.entities.UserEntity

import java.util.concurrent.Callable

public class UserWriteCallable(
  private val `dao`: UserDao_Impl,
  public val user: UserEntity,
  private val `kind`: Int,
) : Callable<Unit> {
  public override fun call() {
    when (kind) {
       0 ->{
val _db = `dao`.__db
        _db.beginTransaction()
        try {
          `dao`.__insertionAdapterOfUserEntity.insert(user)
          _db.setTransactionSuccessful()
        } finally {
          _db.endTransaction()
        }
      }
       else ->{
val _db = `dao`.__db
        _db.beginTransaction()
        try {
          `dao`.__updateAdapterOfUserEntity.handle(user)
          _db.setTransactionSuccessful()
        } finally {
          _db.endTransaction()
        }
      }
    }
  }
}
