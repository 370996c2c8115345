package app.achievements.store;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a list of albums inside one transaction, so either all rows are written or none.
 */
public class AlbumInsertCall implements Callable<r.h> {
  public final List albums;

  public final AlbumDao dao;

  public AlbumInsertCall(AlbumDao statusDaoImpl, List collection) {
    this.dao = statusDaoImpl;
    this.albums = collection;
  }

  @Override
  public r.h call() throws Exception {
    dao.__db.c();
    try {
      dao.__insertionAdapterOfAlbum.e(albums);
      // Marks the transaction successful; if the insert throws, this is skipped and ending the
      // transaction rolls back.
      dao.__db.l();
      return r.h.a;
    } finally {
      dao.__db.g();
    }
  }
}
