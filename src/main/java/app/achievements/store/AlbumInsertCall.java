/*
 * Inserts a list of albums through AlbumDao's insertion adapter in one transaction. If any insert
 * throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. It
 * returns Unit to the coroutine caller.
 */
package app.achievements.store;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class AlbumInsertCall implements Callable<Unit> {
  public final List albums;

  public final AlbumDao dao;

  public AlbumInsertCall(AlbumDao statusDaoImpl, List collection) {
    this.dao = statusDaoImpl;
    this.albums = collection;
  }

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfAlbum.insert(albums);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
