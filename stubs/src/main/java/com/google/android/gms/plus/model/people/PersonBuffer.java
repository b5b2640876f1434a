// Stand-in for Google+ PersonBuffer (the service is not rebuilt here).
package com.google.android.gms.plus.model.people;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class PersonBuffer extends DataBuffer<Person> {
    public PersonBuffer(List<Person> people) {
        super(people);
    }
}
