/*
 * Turns every row of a prepared query into a Status. Column positions are resolved by name first,
 * then each row fills id, userId, date, type, text and images, with the images decoded from JSON
 * by the holder's converter. Rows keep cursor order, and no rows gives an empty list. The cursor
 * is closed and the statement released in finally, so each query object serves one call.
 */
package app.achievements.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.chat.model.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StatusListQuery implements Callable<List<Status>> {
    public final RoomSQLiteQuery query;

    public final StatusDao holder;

    public StatusListQuery(StatusDao statusDaoImpl, RoomSQLiteQuery query) {
        this.holder = statusDaoImpl;
        this.query = query;
    }

    @Override
    public List<Status> call() throws Exception {
        final Cursor _cursor = DBUtil.query(holder.database, this.query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            // The list is sized to the cursor's row count, so adding rows never grows it.
            final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Status _item;
                _item = new Status();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                // id and text are non-null properties of Status
if (_tmpId == null) {
                    throw new NullPointerException();
                }
_item.id = _tmpId;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _item.userId = _tmpUserId;
                final long _tmpDate;
                // date is read as a long, so values beyond the int range are kept whole.
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item.date = _tmpDate;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
if (_tmpText == null) {
                    throw new NullPointerException();
                }
_item.text = _tmpText;
                final String _tmpImages;
                _tmpImages = _cursor.getString(_cursorIndexOfImages);
                final List<String> _tmpImages_1;
                // The images column is JSON text and is rebuilt into a list by the holder's
                // converter.
                _tmpImages_1 = holder.converter.fromJson(_tmpImages);
                _item.images = _tmpImages_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
