/*
 * Lists saved PersonMap profiles. Each row shows the name, gender text and avatar, an example
 * badge, the formatted birthday, and a checkbox marking the person whose ID matches
 * NotifySettings' current person. Row clicks and menu clicks report the bound position to the
 * optional listener. The first row never shows its menu.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.BaziUtils;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.app.eightcharacters.tools.PatternTables;
import oms.mmc.user.PersonMap;

public class PersonUpdateRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private List<PersonMap> persons;
  public OnItemClickListener itemClickListener;
  private Context context;

  private LayoutInflater inflater;

  public PersonUpdateRecyclerViewAdapter(Context context, List<PersonMap> persons)
  {
    // Both the stored context and the inflater use the application context, so the passed context
    // must not be null.
    this.context = context.getApplicationContext();
    this.persons = persons;
    this.inflater = LayoutInflater.from(this.context);
  }

  @NonNull
  @Override
  public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View itemView = inflater.inflate(R.layout.bazi_person_update_item, parent, false);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // LayoutParams margins are in pixels, so rows are separated by a one-pixel gap.
    params.bottomMargin = 1;
    itemView.setLayoutParams(params);
    return new PersonViewHolder(itemView);
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener
  {
    void OnItemClick(int position);
    void onMenuClick(int position);
  }

  @Override
  public int getItemCount()
  {
    return persons.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
  {
    // Only one view type exists, so every holder is a PersonViewHolder created above.
    PersonViewHolder pHolder = (PersonViewHolder) holder;
    PersonMap personMap = persons.get(position);

    pHolder.name.setText(String.format(PatternTables.getStringById(R.string.bazi_person_user_info_name), personMap.getName()));

    int gender = personMap.getGender();
    // Gender 1 is treated as male. Any other value uses the female string and the default avatar.
    String sex = PatternTables.getStringById(gender == 1 ? R.string.eightcharacters_male : R.string.eightcharacters_female);

    pHolder.sex.setText(String.format(PatternTables.getStringById(R.string.bazi_person_user_info_sex), sex));

    pHolder.headerImage.setImageResource(gender == 1 ? R.drawable.bazi_person_user_head_man : R.drawable.bazi_person_user_head);

    boolean isExample = personMap.getBoolean("key_person_is_example");
    if (isExample)
    {
      pHolder.exampleImage.setVisibility(View.VISIBLE);
    }
    else
    {
      pHolder.exampleImage.setVisibility(View.GONE);
    }
    long dateTime = personMap.getDateTime();
    String birthday = String.format(PatternTables.getStringById(R.string.bazi_person_user_info_birthday_shenggeng), BaziUtils.formatBirthday(context, dateTime, personMap));
    pHolder.birthday.setText(birthday);
    // The current person ID must not be null, or equals throws. Only the matching row is checked,
    // and only that checkbox stays clickable.
    String userid = NotifySettings.getCurrentPersonId(context);
    String userID = personMap.getID();
    boolean equals = userid.equals(userID);
    pHolder.checkBox.setChecked(equals);
    pHolder.checkBox.setClickable(equals);

    pHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (itemClickListener != null)
        {
          // Reports the position captured when the row was bound, not a freshly looked-up adapter
          // position.
          itemClickListener.OnItemClick(position);
        }
      }
    });

    // Row 0 hides its menu, so onMenuClick is only reachable for positions 1 and above.
    if (position == 0)
    {
      pHolder.menuLayout.setVisibility(View.GONE);
    }
    else
    {
      pHolder.menuLayout.setVisibility(View.VISIBLE);
    }
    pHolder.menuLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (itemClickListener != null)
        {
          itemClickListener.onMenuClick(position);
        }
      }
    });
  }

  public static class PersonViewHolder extends RecyclerView.ViewHolder
  {
    private TextView name;
    private TextView sex;
    private TextView birthday;
    private CheckBox checkBox;
    private ImageView headerImage;
    private ImageView exampleImage;
    private LinearLayout menuLayout;

    public PersonViewHolder(@NonNull View itemView)
    {
      super(itemView);

      name = itemView.findViewById(R.id.baZiPersonUpdateUserName);
      sex = itemView.findViewById(R.id.baZiPersonUpdateUserSex);
      birthday = itemView.findViewById(R.id.baZiPersonUpdateUserBirthday);
      checkBox = itemView.findViewById(R.id.baZiPersonUpdateCheckBox);
      headerImage = itemView.findViewById(R.id.baZiPersonUpdateHeader);
      exampleImage = itemView.findViewById(R.id.baZiPersonUpdateExample);
      menuLayout = itemView.findViewById(R.id.bazi_user_menu_layout);
    }
  }

}
