package app.achievements.store;

import app.chat.model.Album;

import java.util.concurrent.Callable;

/**
 * Updates one album by id inside a transaction; a failed update rolls back.
 */
public class AlbumUpdateCall implements Callable<r.h> {
  public final Album album;

  public final AlbumDao dao;

  public AlbumUpdateCall(AlbumDao statusDaoImpl, Album chatScript) {
    this.dao = statusDaoImpl;
    this.album = chatScript;
  }

  @Override
  public r.h call() throws Exception {
    dao.__db.c();
    try {
      dao.__updateAdapterOfAlbum.e(album);
      // Reached only when the update did not throw; without it, ending the transaction discards
      // the change.
      dao.__db.l();
      return r.h.a;
    } finally {
      dao.__db.g();
    }
  }
}
