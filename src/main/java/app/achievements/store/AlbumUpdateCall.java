/*
 * Updates one album by id through AlbumDao's update adapter inside a transaction, then returns
 * Unit. If no row has that id, nothing changes and no error is raised.
 */
package app.achievements.store;

import kotlin.Unit;

import app.chat.model.Album;

import java.util.concurrent.Callable;

public class AlbumUpdateCall implements Callable<Unit> {
  public final Album album;

  public final AlbumDao dao;

  public AlbumUpdateCall(AlbumDao statusDaoImpl, Album chatScript) {
    this.dao = statusDaoImpl;
    this.album = chatScript;
  }

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      dao.__updateAdapterOfAlbum.handle(album);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
