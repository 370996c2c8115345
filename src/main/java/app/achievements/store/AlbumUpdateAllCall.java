package app.achievements.store;

import app.chat.model.Album;

import java.util.concurrent.Callable;

/**
 * Updates several albums in one transaction so a failure on any of them leaves none changed.
 */
public class AlbumUpdateAllCall implements Callable<r.h> {
  public final Album[] albums;

  public final AlbumDao dao;

  public AlbumUpdateAllCall(AlbumDao statusDaoImpl, Album[] statuses) {
    this.dao = statusDaoImpl;
    this.albums = statuses;
  }

  @Override
  public r.h call() throws Exception {
    dao.__db.c();
    try {
      dao.__updateAdapterOfAlbum.f(albums);
      // Marks success only after every album in the array is updated.
      dao.__db.l();
      return r.h.a;
    } finally {
      dao.__db.g();
    }
  }
}
