/*
 * Updates every album in the array by id through AlbumDao's update adapter in one transaction. An
 * exception skips setTransactionSuccessful, so endTransaction rolls back every update in the
 * batch.
 */
package app.achievements.store;

import kotlin.Unit;

import app.chat.model.Album;

import java.util.concurrent.Callable;

public class AlbumUpdateAllCall implements Callable<Unit> {
  public final Album[] albums;

  public final AlbumDao dao;

  public AlbumUpdateAllCall(AlbumDao statusDaoImpl, Album[] statuses) {
    this.dao = statusDaoImpl;
    this.albums = statuses;
  }

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      dao.__updateAdapterOfAlbum.handleMultiple(albums);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
