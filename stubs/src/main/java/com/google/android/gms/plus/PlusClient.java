// Stand-in for Google+ PlusClient (the service is not rebuilt here): people come from the
// in-memory GamesService's player directory.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.android.gms.standin.GamesService;
import com.google.android.gms.standin.StandInClient;

import java.util.ArrayList;
import java.util.List;

public final class PlusClient extends StandInClient {
    private PlusClient(Builder builder) {
        super(builder);
    }

    public Person getCurrentPerson() {
        GamesService service = GamesService.get();
        return service.people.get(service.me().getPlayerId());
    }

    /**
     * Unlike the real client, this checks no connection and calls the listener at once on the
     * calling thread, always with SUCCESS; ids not in the directory are left out.
     */
    public void loadPeople(OnPeopleLoadedListener listener, String... personIds) {
        GamesService.log("loadPeople", (Object[]) personIds);
        List<Person> found = new ArrayList<Person>();
        for (String id : personIds)
            if (GamesService.get().people.containsKey(id))
                found.add(GamesService.get().people.get(id));
        listener.onPeopleLoaded(new ConnectionResult(ConnectionResult.SUCCESS, null), new PersonBuffer(found), null);
    }

    public interface OnPeopleLoadedListener {
        void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
    }

    public static final class Builder extends StandInClient.Builder {
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            super(callbacks, failedListener);
        }

        public PlusClient build() {
            return new PlusClient(this);
        }
    }
}
